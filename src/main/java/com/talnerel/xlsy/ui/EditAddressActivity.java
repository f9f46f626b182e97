/*
 * Lets the user add a new address, edit an existing one or delete it. When launched with the
 * action ToEditAddressAct, the intent sets the title and default-address options, and can carry an
 * AddressListEntity.DataBean that fills the form; without that entity the form starts blank for a
 * new address. The region field is chosen with a three-level picker built from PersonFragment's
 * static province, city and area lists, and setCitityIndex maps prefilled names back to picker
 * positions. Save and delete both put their fields in a map, pass it through getEncRSAStr, wrap
 * the result with the stored token in a JSON body, and post it on an IO thread, handling the reply
 * on the main thread. On success a broadcast carrying itemPosition is sent and the screen
 * finishes.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AddressListEntity;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.entity.CityEntity;
import com.talnerel.xlsy.entity.ModAndAddressEntity;
import com.talnerel.xlsy.utils.wheel.OptionsPickerView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 编辑地址
 */

public class EditAddressActivity extends BaseActivity {

    private String TAG = "EditAddressActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.nameEditText)
    EditText nameEditText;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.szdText)
    TextView szdText;
    @BindView(R.id.xxdiEditText)
    EditText xxdiEditText;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    @BindView(R.id.saveText)
    TextView saveText;
    /**
     * Read from preferences in onCreate: hxname is sent as userId in both requests, and token goes
     * beside the encrypted data in every body.
     */
    private String hxname;
    private String token;
    /**
     * Null means a new address is being added. That decides whether save sends id "0" or the
     * existing id, which toast is shown, and whether the delete button is visible.
     */
    private AddressListEntity.DataBean addressListEntity;
    private String titleStr;
    private String addressItemId;
    private BaseDialog dialog;
    /**
     * Defaults to -1 when the intent carries none; it is only echoed back in the broadcast after a
     * successful save or delete.
     */
    private int itemPosition;
    /**
     * When true, the default toggle is forced on, disabled and hidden, so the address is saved
     * with stat 1 unless an existing entity's stat later changes the toggle.
     */
    private boolean isFirstMoren;
    @BindView(R.id.toggleLinear)
    LinearLayout toggleLinear;
    /**
     * Positions in the three picker levels used to preselect the picker. They stay 0 unless
     * setCitityIndex finds a matching name, so the picker then opens at the first entries.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    /**
     * Names sent as province, city and county on save; they come from the edited entity or from
     * the latest picker selection.
     */
    private String provinceStr;
    private String cityStr;
    private String areaStr;
    /**
     * Set only by a picker selection and used only in log output; they are never sent to the
     * server.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Mirrors the toggle; save reads it to send stat 1 or 0.
     */
    private boolean togIsChecked = false;

    public boolean isTogIsChecked() {
        return togIsChecked;
    }

    public void setTogIsChecked(boolean togIsChecked) {
        this.togIsChecked = togIsChecked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        // Runs before initSetLisener, so the setChecked calls made while reading the intent never
        // reach the toggle listener; that is why each one is paired with an explicit
        // setTogIsChecked.
        initGetIntentData();
        initTitle();
        initSetLisener();
    }

    private void initGetIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // With no action, or an action other than ToEditAddressAct, nothing is prefilled; the
        // title is set only when some action is present.
        if (action != null && !action.isEmpty()) {
            if (action.equals("ToEditAddressAct")) {
                titleStr = intent.getStringExtra("titleStr");
                itemPosition = intent.getIntExtra("itemPosition", -1);
                isFirstMoren = intent.getBooleanExtra("isFirstMoren", false);
                // A forced default hides and locks the toggle; otherwise the user may switch it.
                if (isFirstMoren) {
                    toggleLinear.setVisibility(View.GONE);
                    toggleButton.setChecked(true);
                    setTogIsChecked(true);
                    toggleButton.setEnabled(false);
                } else {
                    toggleLinear.setVisibility(View.VISIBLE);
                    toggleButton.setEnabled(true);
                }
                // A parcelable entity switches the screen to edit mode: the delete button is shown
                // and the form is filled from it.
                addressListEntity = intent.getParcelableExtra("addressListEntity");
                if (addressListEntity != null) {
                    titleBar.getRightButton().setVisibility(View.VISIBLE);//显示删除按钮
                    addressItemId = addressListEntity.getId();//地址ID
                    String name = addressListEntity.getName();//名字
                    String phone = addressListEntity.getPhone();//电话
                    provinceStr = addressListEntity.getProvince();//省份
                    cityStr = addressListEntity.getCity();//城市
                    areaStr = addressListEntity.getCounty();//区县
                    String address = addressListEntity.getAddress();//详细地址
                    String tx = provinceStr + cityStr + areaStr;//省份+城市+区县
                    // The three ids are still null at this point, because only a picker selection
                    // sets them.
                    Log.e("citytx", "tx=" + tx + "\nprovinceId=" + provinceId + ",cityId=" + cityId + ",areaId=" + areaId);
                    szdText.setText(tx);
                    xxdiEditText.setText(address);
                    nameEditText.setText(name);
                    phoneEditText.setText(phone);
                    // Moves each cursor to the end of the prefilled text.
                    xxdiEditText.setSelection(xxdiEditText.getText().length());
                    nameEditText.setSelection(nameEditText.getText().length());
                    phoneEditText.setSelection(phoneEditText.getText().length());
                    // This runs after the isFirstMoren branch and overrides its visibility and
                    // checked state, though not its enabled state. Stat "1" hides the toggle and
                    // keeps it checked, so an address that is already the default cannot be
                    // switched off here.
                    String stat = addressListEntity.getStat();//0或1  1：当前默认地址
                    if (stat != null && !stat.isEmpty()) {
                        if (stat.equals("1")) {
                            toggleLinear.setVisibility(View.GONE);
                            toggleButton.setChecked(true);
                            setTogIsChecked(true);
                        } else {
                            toggleLinear.setVisibility(View.VISIBLE);
                            toggleButton.setChecked(false);
                            setTogIsChecked(false);
                        }
                    } else {
                        toggleLinear.setVisibility(View.VISIBLE);
                        toggleButton.setChecked(false);
                        setTogIsChecked(false);
                    }
                    //设置所要显示的地址的索引
                    setCitityIndex();
                } else {
                    titleBar.getRightButton().setVisibility(View.GONE);//隐藏删除按钮
                }
            }
            titleBar.setTitle(titleStr);
        }
    }

    /**
     * 设置所要显示的地址的索引
     */
    public void setCitityIndex() {
        if (PersonFragment.options1Items != null) {
            for (int i = 0; i < PersonFragment.options1Items.size(); i++) {
                CityEntity.DataBean dataBean = PersonFragment.options1Items.get(i);
                if (dataBean != null) {
                    String provincename = dataBean.getProvincename();
                    if (provincename != null && !provincename.isEmpty()) {
                        if (provincename.equals(provinceStr)) {
                            provinceIndex = i;
                            List<CityEntity.DataBean.CityBean> cityList = dataBean.getCity();
                            if (cityList != null && cityList.size() > 0) {
                                for (int j = 0; j < cityList.size(); j++) {
                                    CityEntity.DataBean.CityBean cityBean = cityList.get(j);
                                    if (cityBean != null) {
                                        String cityname = cityBean.getCityname();
                                        if (cityname != null && !cityname.isEmpty()) {
                                            if (cityname.equals(cityStr)) {
                                                cityIndex = j;
                                                List<CityEntity.DataBean.CityBean.AreaBean> areaBeanList = cityBean.getArea();
                                                if (areaBeanList != null && areaBeanList.size() > 0) {
                                                    for (int k = 0; k < areaBeanList.size(); k++) {
                                                        CityEntity.DataBean.CityBean.AreaBean areaBean = areaBeanList.get(k);
                                                        if (areaBean != null) {
                                                            String countyname = areaBean.getCountyname();
                                                            if (countyname != null && !countyname.isEmpty()) {
                                                                if (countyname.equals(areaStr)) {
                                                                    areaIndex = k;
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置各种监听
     */
    private void initSetLisener() {
        //默认地址开关监听
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps togIsChecked in step with user taps, so save sends the state currently
                // shown.
                setTogIsChecked(isChecked);
                Log.e(TAG, "toggleButton--onCheckedChanged-->isChecked=" + isChecked);
            }
        });
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the text and listener are set here; initGetIntentData decides whether the delete
        // button is visible.
        titleBar.setRightButtonText(getString(R.string.deletestr));
        TextView rightButton = titleBar.getRightButton();
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.whitecolor));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopDeletDialog();
            }
        });
    }

    /**
     * 删除弹出框
     */
    private void initPopDeletDialog() {
        // Not cancelable, so only the cancel and confirm buttons close the dialog.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText("确认要删除吗？");
        TextView cacelText = dialog.getView(R.id.cacelText);
        TextView confirmText = dialog.getView(R.id.confirmText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //确定操作
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed first, then the delete request starts behind its own
                // progress indicator.
                initDelet();
            }
        });
    }

    /**
     * 删除
     */
    private void initDelet() {
        //正在删除
        showProgress(getString(R.string.deletingstr));
        // addressItemId comes from the edited entity; the delete button that leads here is shown
        // only in edit mode.
        Map<String, String> saveMap = new HashMap<>();
        saveMap.put("userId", hxname);//用户账号
        saveMap.put("id", addressItemId);//地址id
        //加密
        String base64Json = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        // Delete wraps the encrypted payload under "data", while save uses "datas".
        map.put("data", base64Json);
        map.put("token", token);
        // The outer body is plain JSON holding the encrypted payload and the token, sent as UTF-8
        // JSON.
        String json = new Gson().toJson(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "saveMap=" + saveMap.toString());
        // The request runs on an IO thread and the callbacks run on the main thread, so they can
        // show toasts and finish the activity.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .address_del(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "jsond=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "jsons0=" + s);
                        // An empty reply only dismisses the progress indicator; nothing else
                        // happens.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            // The reply is parsed as BuyCarListEntity only to read its status and
                            // message.
                            BuyCarListEntity bean = gson.fromJson(s, BuyCarListEntity.class);
                            if (bean != null) {
                                int status = bean.getStatus();
                                // STATUS_OK is success; any other status goes to
                                // handResponseBmsg with the server message.
                                if (status == STATUS_OK) {
                                    Toast.makeText(EditAddressActivity.this, getString(R.string.deletsuccessstr), Toast.LENGTH_SHORT).show();
                                    // The same broadcast action is sent after a successful save,
                                    // each time carrying itemPosition.
                                    sendBroadcast(new Intent("ADDRESSDELETSUCCESSACTION")
                                            .putExtra("itemPosition", itemPosition));
                                    finish();
                                } else {
                                    String msg = bean.getMsg();
                                    handResponseBmsg(status, msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "jsone=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "jsonComplete");
                    }
                });
    }

    @OnClick({R.id.saveText, R.id.szdText})
    public void onViewClicked(View view) {
        // Both clicks hide the soft keyboard first, so it does not cover the picker or the toasts.
        switch (view.getId()) {
            case R.id.szdText://所在地
                hideSoftKeyBoard();
                showCityPickerView();
                break;
            case R.id.saveText://保存
                hideSoftKeyBoard();
                // Concatenating with an empty string gives a non-null String, so from this caller
                // isValidate sees empty text, never null.
                String name = nameEditText.getText() + "";//名字
                String phone = phoneEditText.getText() + "";//电话
                String szd = szdText.getText() + "";//所在地
                String xxdz = xxdiEditText.getText() + "";//详细地址
                // Nothing is sent unless every field passes validation.
                if (isValidate(name, phone, szd, xxdz)) {
                    save(name, phone, szd, xxdz);
                }
                break;
        }
    }

    /**
     * 验证：true：通过，false：不通过
     */
    private boolean isValidate(String name, String phone, String szd, String xxdz) {

        // Checks run in order, and the first failure shows its toast and returns false. The phone
        // must be exactly 11 characters: a 10-digit number fails, and the characters are not
        // checked to be digits.
        if (name == null || name.isEmpty()) {
            Toast.makeText(this, getString(R.string.shrnotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, getString(R.string.sjhnotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phone.length() != 11) {
            Toast.makeText(this, getString(R.string.qsrzqsjhstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (szd == null || szd.isEmpty()) {
            Toast.makeText(this, getString(R.string.szdnotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (xxdz == null || xxdz.isEmpty()) {
            Toast.makeText(this, getString(R.string.xxdznotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 展示城市选择器
     */
    private void showCityPickerView() {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against a selected province position beyond the list; in that case the
                // names keep their earlier values and the old text is shown again.
                if (PersonFragment.options1Items.size() > options1) {
                    CityEntity.DataBean entity = PersonFragment.options1Items.get(options1);
                    provinceStr = entity.getProvincename();
                    if (entity != null) {
                        provinceId = entity.getId();
                        List<CityEntity.DataBean.CityBean> city = entity.getCity();
                        // If the city position is out of range, the city and area names and ids
                        // keep their earlier values.
                        if (city != null && city.size() > options2) {
                            cityId = city.get(options2).getId();
                            cityStr = city.get(options2).getCityname();
                            List<CityEntity.DataBean.CityBean.AreaBean> areaList = city.get(options2).getArea();
                            // A city without the selected area clears the area to an empty string,
                            // so save then omits county.
                            if (areaList != null && areaList.size() > options3) {
                                areaId = areaList.get(options3).getId();
                                areaStr = areaList.get(options3).getCountyname();
                            } else {
                                areaId = "";
                                areaStr = "";
                            }

                        }
                    }

                }
                // Province, city and area names are joined with no separator, and this text is
                // what validation checks as the region.
                String tx = provinceStr + cityStr + areaStr;
                Log.e("citytx", "tx=" + tx + "\nprovinceId=" + provinceId + ",cityId=" + cityId + ",areaId=" + areaId);
                szdText.setText(tx);
            }
        })
                .setTitleText(getString(R.string.selectaddressstr))
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f);

        OptionsPickerView optionsPickerView;

        // Preselects three levels only when an area name is known, otherwise only province and
        // city. The indexes are set only by setCitityIndex, so after a new pick the picker reopens
        // at the prefilled address or at the first entries.
        if (areaStr != null && !areaStr.isEmpty()) {
            optionsPickerView = builder.setSelectOptions(provinceIndex, cityIndex, areaIndex).build();
        } else {
            optionsPickerView = builder.setSelectOptions(provinceIndex, cityIndex).build();
        }
        // With no region data loaded, a toast is shown instead of the picker.
        if (PersonFragment.options1Items != null && PersonFragment.options1Items.size() > 0) {
            optionsPickerView.setPicker(PersonFragment.options1Items, PersonFragment.options2Items, PersonFragment.options3Items);
            optionsPickerView.show();
        } else {
            Toast.makeText(this, getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存
     */
    private void save(String name, String phone, String szd, String xxdz) {
        // Values are Objects because stat is sent as an integer while the other fields are
        // strings.
        Map<String, Object> saveMap = new HashMap<>();
        if (addressListEntity != null) {
            showProgress(getString(R.string.modifingstr));
            saveMap.put("id", addressItemId);//地址id
        } else {
            showProgress(getString(R.string.addingstr));
            // Id "0" asks the server to create an address; any other id updates that address
            // through the same endpoint.
            saveMap.put("id", "0");//id为0时添加新地址
        }
        saveMap.put("userId", hxname);//用户账号
        saveMap.put("name", name);
        saveMap.put("phone", phone);
        saveMap.put("stat", isTogIsChecked() ? 1 : 0);//是否是默认设置地址：0, 否 1 是
        // Empty region names are left out of the payload rather than sent as empty strings.
        if (provinceStr != null && !provinceStr.isEmpty()) {
            saveMap.put("province", provinceStr);
        }
        if (cityStr != null && !cityStr.isEmpty()) {
            saveMap.put("city", cityStr);
        }
        if (areaStr != null && !areaStr.isEmpty()) {
            saveMap.put("county", areaStr);
        }
        if (xxdz != null && !xxdz.isEmpty()) {
            saveMap.put("address", xxdz);
        }
        String base64Json = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        // Save uses the key "datas" for the encrypted payload, unlike delete's "data".
        map.put("datas", base64Json);
        map.put("token", token);
        String json = new Gson().toJson(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "saveMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .address_add(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "jsond=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "jsons0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            ModAndAddressEntity modAndAddressEntity = gson.fromJson(s, ModAndAddressEntity.class);
                            if (modAndAddressEntity != null) {
                                int status = modAndAddressEntity.getStatus();
                                if (status == STATUS_OK) {
                                    // The toast depends on the mode, but success always broadcasts
                                    // itemPosition and finishes.
                                    if (addressListEntity != null) {
                                        Toast.makeText(EditAddressActivity.this, getString(R.string.modifysuccessstr), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(EditAddressActivity.this, getString(R.string.addsuccessstr), Toast.LENGTH_SHORT).show();
                                    }
                                    sendBroadcast(new Intent("ADDRESSDELETSUCCESSACTION")
                                            .putExtra("itemPosition", itemPosition));
                                    finish();
                                } else {
                                    String msg = modAndAddressEntity.getMsg();
                                    handResponseBmsg(status, msg);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "jsone=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "jsonComplete");
                    }
                });
    }
}
