/*
 * Shows and edits the signed-in user's profile. Each refresh first fetches the province, city and
 * county tree with initGetCityData, and every outcome of that call ends in getPersonInfo. This
 * order means the region lists are ready before setCitityIndex maps the saved names to picker
 * positions. Avatar changes pass through the Handler: a picked, compressed image is uploaded as
 * multipart (message 0), and the returned server path is then saved to the profile (message 1). A
 * picker choice sends message 2 to save the address. Every JSON request except the region one puts
 * the string getEncRSAStr returns for a field map under "data", next to the stored token.
 */
package com.talnerel.xlsy.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PersonDyImgAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.CityEntity;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.entity.PerMyDyImgItemEntity;
import com.talnerel.xlsy.entity.UpLoadImgEntity;
import com.talnerel.xlsy.utils.wheel.OptionsPickerView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.refreshlayout.utils.LogUtil;
import com.twopai.baselibrary.utils.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The fragment is its own View.OnClickListener. onClick serves the three buttons of the
 * image-source dialog and the image items of PersonDyImgAdapter, while the ButterKnife-bound views
 * go through onViewClicked instead.
 */
public class PersonFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the last value passed to onHiddenChanged. It starts false, so a fragment that was
     * never hidden refreshes on every onResume.
     */
    protected boolean hidden;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.personHeadView)
    CircleImageView personHeadView;
    @BindView(R.id.personTopBg)
    ImageView personTopBg;
    @BindView(R.id.personUserNameText)
    TextView personUserNameText;
    @BindView(R.id.modifyNickNameImg)
    ImageView modifyNickNameImg;
    @BindView(R.id.personIdText)
    TextView personIdText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.idCardLinear)
    LinearLayout idCardLinear;
    @BindView(R.id.loginaccountText)
    TextView loginaccountText;
    @BindView(R.id.selectaddressLinear)
    LinearLayout selectaddressLinear;
    @BindView(R.id.selectAddressLinear)
    LinearLayout selectAddressLinear;
    @BindView(R.id.personAddressText)
    TextView personAddressText;
    @BindView(R.id.personAddressDetailLinear)
    LinearLayout personAddressDetailLinear;
    @BindView(R.id.personAddressDetailText)
    TextView personAddressDetailText;
    @BindView(R.id.jjLinear)
    LinearLayout jjLinear;
    @BindView(R.id.personJJText)
    TextView personJJText;
    @BindView(R.id.phoneLinear)
    LinearLayout phoneLinear;
    @BindView(R.id.personRegTimeText)
    TextView personRegTimeText;
    @BindView(R.id.myDyLinear)
    LinearLayout myDyLinear;
    @BindView(R.id.dyRecyclerView)
    ScroolRecyclerView dyRecyclerView;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String TAG = "PersonFragment";
    /**
     * Holds the payload of the last successful profile request and stays null until one succeeds.
     * onViewClicked checks it for null before reading from it.
     */
    private HQZJPersonInfoEntity.DataBean personData;
    /**
     * Full avatar URL, built as the server base URL plus the relative path from the server. It is
     * set in getPersonInfo from getSphone, and again by handler message 1 from a fresh upload, so
     * Glide in initStartUpdateHeadImg loads the new image.
     */
    private String headImgPath = "";
    /**
     * 用户名称
     */
    private String userName = "";
    private String sex = "";
    /**
     * 个性签名
     */
    private String sname = "";
    /**
     * 联系地址
     */
    private String addresss = "";
    /**
     * 时间
     */
    private String regtime = "";
    /**
     * 身份证号
     */
    private String idcardNum;
    private String peersonId;
    /**
     * 用户手机号码
     */
    private String phone;
    /**
     * 用户的详细地址
     */
    private String address = "";
    private PersonDyImgAdapter personDyImgAdapter;
    private List<String> dyItems;
    /**
     * Token and hxname are cached from the "TOKEN" and "HXNAME" preferences and reloaded by
     * setLayoutId, refresh and the logout broadcast. The request methods reread TOKEN into a local
     * but always send this hxname field.
     */
    private String token;
    private String hxname = "";
    /**
     * Maps each app-internal broadcast action to a reload. A profile change refetches the profile,
     * a feed change refetches the feed images, and a regained connection reruns the full refresh
     * chain. Logout only rereads the stored identity and blanks the views, with no request.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPDATEUSERINFOACTION"://更新用户信息的广播
                    getPersonInfo();
                    break;
                case "UPDATEFRIENDDYITEMACTION"://朋友动态更新广播
                    initGetPersonFraItemImgs();
                    break;
                case "NETDISCONECTEDACTION"://网络断开连接的广播
                    break;
                case "NETCONECTEDACTION"://网络连接的广播
                    refresh();
                    break;
                case "LOGOUTACTION":
                    // Rereads the preferences so that later requests use whatever values are
                    // stored at logout time, rather than the previous user's cached ones.
                    hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
                    token = PreferenceUtils.getString(getActivity(), "TOKEN");
                    initClearUI();

                    break;

            }


        }
    };
    private String sexStr = "";
    private String countyStr;
    /**
     * Zero-based positions of the user's saved province, city and county inside options1Items, the
     * city list and the area list. setCitityIndex writes them and showCityPickerView uses them as
     * the initial wheel selection.
     */
    private int areaIndex;
    private int cityIndex;
    private int provinceIndex;
    private BaseDialog dialog;
    /**
     * Selects which save call follows an upload in initStartUpImg. With 106 the image is saved as
     * the avatar through the upload endpoint; with 107 it is saved as "thumb" through user_edit.
     */
    private int updateImgCode;
    /**
     * Defaults to 1 and is overwritten in getPersonInfo with the second-to-last digit of the ID
     * card number, whose odd or even value decides which label is logged.
     */
    private int sexInt = 1;
    /**
     * The region IDs use "0" as "not set". getPersonInfo turns null or empty server values into
     * "0", and initUpdateAddress sends county as the integer 0 when areaId is "0" or empty.
     */
    private String areaId = "0";
    private String cityId = "0";
    private String provinceId = "0";
    private String areaStr;
    private String cityStr;
    private String provinceStr;
    private int is_idNum;
    private int is_phoneNum;
    private int is_nameNum;
    /**
     * These three static lists are shared by every instance of the fragment. For each province
     * index i, options2Items.get(i) holds its city names and options3Items.get(i).get(c) holds the
     * area names of city c, which is the parallel shape a three-level picker needs. onDestroyView
     * clears them and sets them to null, and initSetView recreates them.
     */
    public static ArrayList<CityEntity.DataBean> options1Items;
    public static ArrayList<ArrayList<String>> options2Items;
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private boolean isFirst = true;
    private String user_code;
    /**
     * Unmasked ID card number exactly as received, or "" when the server sends none. It is passed
     * to ModifyIdCardActivity as the current value.
     */
    private String idcardNumYuan = "";
    private BaseDialog agreePopdialog;
    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * builds the fragment. The network callbacks observe on the main thread and post here to chain
     * the next step.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://上传图片
                    String compressPath = (String) msg.obj;
                    initUploadPicture(compressPath);
                    break;
                case 1://开始替换图片
                    String imgPath = (String) msg.obj;
                    // The upload response carries only a relative path. The full URL is stored
                    // before the save request, so the success callback can show the new avatar
                    // without another profile fetch.
                    headImgPath = "https://app.example/" + imgPath;
                    initStartUpImg(imgPath);
                    break;
                case 2://修改地址
                    initUpdateAddress();
                    break;
            }
        }

    };

    /**
     * Showing or hiding a fragment through a transaction does not call onResume. This callback is
     * the refresh path when the fragment becomes visible again, for example when switching back to
     * this tab.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the activity resumes while this fragment is hidden behind another
        // one, which avoids requests for a view nobody sees.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Refresh always starts from the region data, because initGetCityData ends every branch,
     * including onError, with getPersonInfo. One call therefore reloads both the picker lists and
     * the profile.
     */
    private void refresh() {
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        initGetCityData();

    }

    /**
     * Resets the views after logout. Glide gets an empty string with the default drawable as both
     * placeholder and error image, which replaces any loaded avatar, and the text fields return to
     * the "姓名" label or blank.
     */
    private void initClearUI() {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.persondefautimg)
                .error(R.drawable.persondefautimg)
                .dontAnimate();
        Glide.with(getActivity()).load("").apply(requestOptions).into(personHeadView);

        personUserNameText.setText("姓名");
        personIdText.setText("");
        phoneText.setText("");
        personJJText.setText("");
        loginaccountText.setText("");
        personRegTimeText.setText("");
    }

    @Override
    protected int setLayoutId() {
        // Reads the stored identity while the layout id is requested. The token and hxname fields
        // then hold values before initData starts its first requests.
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        return R.layout.activity_person_fragment2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the toolBar layout to ImmersionBar as the title bar, so the toolbar is laid out
        // below the status bar with light status-bar text.
        ImmersionBar.with(getActivity())
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .titleBar(toolBar)
                .init();
    }

    @Override
    protected void initData() {
        // Order matters. initSetView creates the lists and the adapter before initGetCityData's
        // callbacks write into them, and the receiver is registered last; onDestroyView
        // unregisters it.
        initSetView();
        initGetCityData();
        initRegisterBroad();
    }

    private void initSetView() {
        // A new set of lists is made for each created view, because onDestroyView leaves these
        // static fields null.
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        //朋友动态图片
        dyItems = new ArrayList<>();
        dyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the dyItems list itself. The feed callback refills that same list
        // in place with clear and addAll, then calls notifyDataSetChanged.
        personDyImgAdapter = new PersonDyImgAdapter(getActivity(), dyItems);
        dyRecyclerView.setAdapter(personDyImgAdapter);
        personDyImgAdapter.setOnClickListener(this);
    }

    /**
     * 获取我得相关动态图片
     */
    private void initGetPersonFraItemImgs() {
        // Fetches the image list for the user in hxname through index_trend_list. The request runs
        // on the io scheduler, and the result is delivered on the main thread so it can touch the
        // adapter directly.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> restMap = new HashMap<>();
        restMap.put("data", encRSAStr);
        restMap.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(restMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetPersonFraItemImgsMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class)
                .index_trend_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetPersonFraItemImgsd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonFraItemImgss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            PerMyDyImgItemEntity perMyDyImgItemEntity = gson.fromJson(s, PerMyDyImgItemEntity.class);
                            if (perMyDyImgItemEntity != null) {
                                int status = perMyDyImgItemEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<String> data = perMyDyImgItemEntity.getData();
                                    // A null or empty list leaves the images already shown in
                                    // place. Only a non-empty reply replaces them.
                                    if (data != null && data.size() > 0) {
                                        dyItems.clear();
                                        dyItems.addAll(data);
                                        personDyImgAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    handResponse(status);
                                }
                            }

                        } else {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "ve=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetPersonFraItemImgsonComplete");
                    }
                });
    }

    /**
     * //获取地址三级联动的数据
     */
    private void initGetCityData() {
        // Clears isFirst the first time this runs while the activity is not finishing. The region
        // request is sent either way.
        if (isFirst && !getActivity().isFinishing()) {
            isFirst = false;
        }
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, Object> dataMap = new HashMap<>();
        // The region request sends only the token as plain JSON, without the "data" wrapper the
        // other requests use.
        dataMap.put("token", token);
        Gson gson = new Gson();
        String tokenData = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tokenData);
        Log.e(TAG, ",initGetCityData");
        OkGo.post("https://app.example/Api/user/user_province")
                .upJson(tokenData)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.i("initGetCityDatas0=" + s);
                        Log.e(TAG, "initGetCityDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            CityEntity cityEntity = gson.fromJson(s, CityEntity.class);
                            if (cityEntity != null) {
                                int status = cityEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<CityEntity.DataBean> data = cityEntity.getData();
                                    // A non-empty tree is loaded into the static picker lists
                                    // before getPersonInfo runs. setCitityIndex inside the profile
                                    // callback can then find positions in fresh data.
                                    if (data.size() > 0) {
                                        ArrayList<CityEntity.DataBean> result = convertListToArrayList(data);
                                        initSetCityEntity(result);
                                        getPersonInfo();
                                    } else {
                                        getPersonInfo();
                                        dismissProgress();
                                    }
                                } else {
                                    getPersonInfo();
                                    dismissProgress();
                                    handResponse(status);
                                }

                            } else {
                                getPersonInfo();
                            }
                        } else {
                            getPersonInfo();
                            dismissProgress();
                        }
                    }

                    // Even on a network error the profile is still loaded. setCitityIndex then
                    // searches whatever the static lists already hold, which may be empty.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getPersonInfo();
                    }
                });

    }

    /**
     * 把List转为ArrayList
     *
     * @param list 要转换的List类型
     * @param <T>  元素类型
     * @return 转换完成ArrayList
     */
    public static <T> ArrayList<T> convertListToArrayList(List<T> list) {
        // Returns the same instance when the list already is an ArrayList, so no copy is made. Any
        // other List is copied element by element into a new ArrayList of the same size, and null
        // returns null.
        if (list == null) {
            return null;
        }
        if (list instanceof ArrayList<?>) {
            return (ArrayList<T>) list;
        } else {
            ArrayList<T> newList = new ArrayList<>(list.size());
            for (T item : list) {
                newList.add(item);
            }
            return newList;
        }
    }

    /**
     * Turns the province tree into the three parallel picker lists. For example, a province with
     * cities X (areas A, B) and Y (no areas) adds ["X","Y"] to options2Items and [["A","B"],[""]]
     * to options3Items at the same index as the province in options1Items.
     */
    private void initSetCityEntity(ArrayList<CityEntity.DataBean> result) {
        options1Items = result;
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCity().get(c).getCityname();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (options1Items.get(i).getCity().get(c).getArea() == null
                        || options1Items.get(i).getCity().get(c).getArea().size() == 0) {
                    // Every city gets at least one area entry. This keeps
                    // options3Items.get(i).get(c) present for each city c, so the third wheel
                    // always has a list to show.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < options1Items.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = options1Items.get(i).getCity().get(c).getArea().get(d).getCountyname();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // This call runs once per province, so any progress dialog shown elsewhere is
            // dismissed as soon as the first province is built.
            dismissProgress();
            /**
             * 添加城市数据
             */
            if (options2Items == null) {
                options2Items = new ArrayList<>();
            }
            if (options3Items == null) {
                options3Items = new ArrayList<>();
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    private void initRegisterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEUSERINFOACTION");
        intentFilter.addAction("UPDATEGETFINDTYPEACTION");
        intentFilter.addAction("UPDATEFRIENDDYITEMACTION");
        intentFilter.addAction("NETCONECTEDACTION");
        intentFilter.addAction("NETDISCONECTEDACTION");
        intentFilter.addAction("LOGOUTACTION");
        // Passing a broadcast permission restricts delivery to senders that hold
        // BaseActivity.PERMISSION_BROADCAST. onDestroyView unregisters the receiver, so it lives
        // between initData and the view's destruction.
        getActivity().registerReceiver(receiver, intentFilter, BaseActivity.PERMISSION_BROADCAST, null);
    }

    /**
     * Loads the profile and fills the views and preferences. Nothing runs when the fragment is not
     * attached, because getActivity() then returns null. The callback captures the activity once,
     * and later checks use that reference.
     */
    private void getPersonInfo() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final String token = PreferenceUtils.getString(activity, "TOKEN");

            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("hxname", hxname);
            String encRSAStr = getEncRSAStr(dataMap);
            Map<String, Object> restMap = new HashMap<>();
            restMap.put("data", encRSAStr);
            restMap.put("token", token);
            Gson gson = new Gson();
            String json = gson.toJson(restMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Log.e(TAG, "getPersonInfo-->dataMap=" + dataMap.toString());
            OkGo.post("https://app.example/Api/User/user_info")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgress();

                            if (s != null && !TextUtils.isEmpty(s)) {
                                Gson gson = new Gson();
                                HQZJPersonInfoEntity hqzjPersonInfoEntity = gson.fromJson(s, HQZJPersonInfoEntity.class);
                                if (hqzjPersonInfoEntity != null) {
                                    int status = hqzjPersonInfoEntity.getStatus();
                                    if (status == BaseActivity.STATUS_OK) {
                                        personData = hqzjPersonInfoEntity.getData();
                                        if (personData != null) {
                                            provinceStr = personData.getProvincea();
                                            cityStr = personData.getCitys();
                                            areaStr = personData.getCountys();
                                            provinceId = personData.getProvince();
                                            cityId = personData.getCity();
                                            areaId = personData.getCounty();
                                            // Missing region IDs become "0", so initUpdateAddress
                                            // and showCityPickerView can test one value for "not
                                            // set".
                                            if (provinceId == null || provinceId.isEmpty() ) {
                                                provinceId = "0";
                                            }
                                            if (cityId == null || cityId.isEmpty()) {
                                                cityId = "0";
                                            }
                                            if (areaId == null || areaId.isEmpty()) {
                                                areaId = "0";
                                            }
                                            // setCitityIndex needs provinceStr, cityStr and
                                            // areaStr, which were set just above, and the lists
                                            // built by initSetCityEntity. That is why the profile
                                            // is fetched only after the region request.
                                            setCitityIndex();
                                            // This local shadows the field of the same name. The
                                            // login account text and the "USERNAME" preference
                                            // take getUsername, while the field, the name view and
                                            // "NICKNAME" take getName.
                                            String userName = personData.getUsername();
                                            if (userName == null || userName.isEmpty()) {
                                                userName = "";
                                            }
                                            loginaccountText.setText(userName);
                                            PersonFragment2.this.userName = personData.getName();
                                            sex = personData.getSex();
                                            regtime = personData.getRegtime();
                                            addresss = personData.getAddresss();
                                            address = personData.getAddress();
                                            sname = personData.getSname();
                                            phone = personData.getPhone();
                                            peersonId = personData.getId();
                                            user_code = personData.getUser_code();
                                            if (activity != null) {
                                                PreferenceUtils.setString(activity, "USERNAME", userName);
                                                //头像地址
                                                headImgPath = "https://app.example/" + personData.getSphone();
                                                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.persondefautimg)
                                                        .error(R.drawable.persondefautimg)
                                                        .dontAnimate();
                                                // A finishing activity stops the update here. In
                                                // that case loginaccountText and the fields above
                                                // are already set, but the avatar, the other text
                                                // views and the preferences below are not.
                                                if (activity == null || activity.isFinishing()) {
                                                    return;
                                                }
                                                Glide.with(activity).
                                                        load(headImgPath)
                                                        .apply(requestOptions)
                                                        .into(personHeadView);
                                                if (personUserNameText != null) {
                                                    personUserNameText.setText(PersonFragment2.this.userName);
                                                    String newPhone = "";
                                                    if (phone != null) {
                                                        // Numbers longer than 7 characters keep the first
                                                        // three and everything from index 7 on. For example,
                                                        // "12345678901" gives "123" + "****" + "8901" =
                                                        // "123****8901". Shorter numbers are shown
                                                        // unchanged, and null shows "".
                                                        if (phone.length() > 7) {
                                                            String headStr = phone.substring(0, 3);
                                                            String reatStr = phone.substring(7, phone.length());
                                                            newPhone = headStr + "****" + reatStr;
                                                        } else {
                                                            newPhone = "" + phone;
                                                        }
                                                    }
                                                    phoneText.setText(newPhone);
                                                    personIdText.setText(user_code);
                                                    personAddressText.setText(addresss);
                                                    personAddressDetailText.setText(address);
                                                    personJJText.setText(sname);
                                                    personRegTimeText.setText(regtime);
                                                    idcardNum = personData.getIdcard();
                                                    idcardNumYuan = idcardNum;
                                                    if (idcardNumYuan == null) {
                                                        idcardNumYuan = "";
                                                    }
                                                    if (idcardNum != null && idcardNum.length() > 2) {
                                                        // Takes the single character before the last one.
                                                        // For an 18-character number ending in "5X", this
                                                        // reads "5", which is odd, so the first branch is
                                                        // logged. Integer.parseInt requires that character
                                                        // to be a digit and throws NumberFormatException
                                                        // otherwise.
                                                        String sexStrb = idcardNum.substring(idcardNum.length() - 2, idcardNum.length() - 1);
                                                        if (sexStrb != null && !sexStrb.isEmpty()) {
                                                            sexInt = Integer.parseInt(sexStrb);
                                                            if ((sexInt & 1) != 0) {
                                                                Log.e(TAG, "sexStr=男");
                                                            } else {
                                                                Log.e(TAG, "sexStr=女");
                                                            }
                                                        }
                                                    }
                                                    //保存当前登录用户的名称
                                                    Log.e(TAG, "sexInt=" + sexInt);
                                                    // Stores the profile results for other screens. This
                                                    // covers the current hxname, the relative avatar
                                                    // path under "HXIMG", the display name under
                                                    // "NICKNAME" and the full avatar URL under
                                                    // "USERIMGPATH".
                                                    PreferenceUtils.setString(activity, "HXNAME", hxname);
                                                    PreferenceUtils.setString(activity, "HXIMG", personData.getSphone());
                                                    PreferenceUtils.setString(activity, "NICKNAME", PersonFragment2.this.userName);
                                                    PreferenceUtils.setString(activity, "USERIMGPATH", headImgPath);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

        }

    }

    @Override
    protected void initTitle() {
        // Hides the left (back) area, because the fragment sits inside a host activity. The
        // right-hand icon opens SysSetActivity through goActivity.
        titleBar.setTitle(getString(R.string.wodestr));
        titleBar.getLeftLayout().setVisibility(View.GONE);
        //设置右按钮图片资源
        titleBar.setRightImageResource(R.drawable.shezhi);
        /**
         * 设置右按钮点击事件
         */
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(SysSetActivity.class);
            }
        });


    }

    @Override
    protected void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static lists are emptied and set to null together with the view. Any code that
        // touches them after this, and before initSetView runs again, sees null.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items = null;
        options2Items = null;
        options3Items = null;

        // Matches the registration in initRegisterBroad. Without it, the activity would keep
        // delivering broadcasts to a fragment whose views are gone.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Routes the bound profile rows. The text rows open JJActivity or other editors, which send
     * their changes back to the server themselves. The fragment picks up the results through the
     * UPDATEUSERINFOACTION broadcast or on its next refresh.
     */
    @OnClick({R.id.personHeadView, R.id.modifyNickNameImg, R.id.personAddressDetailLinear, R.id.selectAddressLinear, R.id.myDyLinear, R.id.jjLinear, R.id.idCardLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personHeadView://修改头像
                // updateImgCode is assigned after the permission call. It is only read once an
                // image has been picked and uploaded, which always happens later, through a dialog
                // and an activity result.
                initCheckPermission(106);
                updateImgCode = 106;
                break;
            case R.id.modifyNickNameImg://修改名字
                Intent nameJJIntent = new Intent(getActivity(), JJActivity.class);
                // JJActivity is a shared text editor. The action string tells it which field is
                // being edited, and "jjStr" pre-fills it with the text currently shown.
                nameJJIntent.setAction("PersonNameToJJActJJ");
                nameJJIntent.putExtra("titleStr", getString(R.string.xgyhmstr));
                nameJJIntent.putExtra("jjStr", "" + personUserNameText.getText());
                startActivity(nameJJIntent);
                break;
            case R.id.personAddressDetailLinear://修改详细地址
                Intent addressJJIntent = new Intent(getActivity(), JJActivity.class);
                addressJJIntent.setAction("PersonFragToJJActAddress");
                addressJJIntent.putExtra("titleStr", getString(R.string.xxdzstr));
                addressJJIntent.putExtra("jjStr", "" + personAddressDetailText.getText());
                startActivity(addressJJIntent);
                break;
            case R.id.selectAddressLinear://地址选择
                Intent selectAddressIntent = new Intent(getActivity(), SelectAddressActivity.class);
                selectAddressIntent.setAction("SysSetActToSelectAddressAct");
                selectAddressIntent.putExtra("titleStr", getString(R.string.dzglstr));
                startActivity(selectAddressIntent);
                break;
            case R.id.myDyLinear://我的动态
                if (personData != null) {
                    String userName = personData.getName();
                    String imgBgUrl = "https://app.example/" + personData.getSphone();
                    String personSign = personData.getSname();

                }
                break;

            case R.id.jjLinear://我的简介
                Intent jjIntent = new Intent(getActivity(), JJActivity.class);
                jjIntent.setAction("PersonFragToJJActJJ");
                jjIntent.putExtra("titleStr", getString(R.string.jjstr));
                jjIntent.putExtra("jjStr", "" + personJJText.getText());
                startActivity(jjIntent);
                break;
            case R.id.idCardLinear://身份证号
                Intent idCardIntent = new Intent(getActivity(), ModifyIdCardActivity.class);
                idCardIntent.setAction("PersonFragToModifyIdCardAct");
                // Passes the raw number kept in idcardNumYuan, never the text of a view, so the
                // editor starts from the server value or "".
                idCardIntent.putExtra("idCardStr", idcardNumYuan);
                idCardIntent.putExtra("titleStr", getString(R.string.xgsfzhstr));
                startActivity(idCardIntent);
                break;
        }
    }

    /**
     * Builds a non-cancelable dialog that shows a local HTML asset in a WebView with JavaScript,
     * zoom and overview-width layout enabled. Cancel always closes it, while confirm closes it
     * only after the check image has been toggled on.
     */
    private void initPopAgreeDialog() {

        agreePopdialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.agree_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .create();
        WebView agreeWebView = agreePopdialog.getView(R.id.agreeWebView);
        agreeWebView.getSettings().setJavaScriptEnabled(true);//允许js
        agreeWebView.getSettings().setSupportZoom(true);
        agreeWebView.getSettings().setBuiltInZoomControls(true);
        agreeWebView.getSettings().setDisplayZoomControls(false);
        agreeWebView.getSettings().setUseWideViewPort(true);
        agreeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agreeWebView.getSettings().setLoadWithOverviewMode(true);
        agreeWebView.postUrl("file:///android_asset/hqyxhyxy.html", null);
        // A one-element array works as a mutable flag that the anonymous click listeners can
        // change. Java lets them capture only final or effectively final locals.
        final boolean[] isAgree = {false};
        final ImageView loginAgreeImg = agreePopdialog.getView(R.id.loginAgreeImg);
        loginAgreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgree[0]) {
                    isAgree[0] = false;
                    loginAgreeImg.setBackgroundResource(R.drawable.vector_drawable_icon_uncheck);
                } else {
                    loginAgreeImg.setBackgroundResource(R.drawable.vector_drawable_icon_check);
                    isAgree[0] = true;
                }
            }
        });
        TextView cancelText = agreePopdialog.getView(R.id.cancelText);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreePopdialog != null) {
                    agreePopdialog.dismiss();
                }
            }
        });
        TextView confirmText = agreePopdialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAgree[0]) {
                    if (agreePopdialog != null) {
                        agreePopdialog.dismiss();
                    }
                }
            }
        });
        agreePopdialog.show();

    }

    /**
     * 选择城市
     */
    private void showCityPickerView() {
        // Builds the three-level region picker. On a selection, the chosen positions are turned
        // into the province, city and county IDs from options1Items. A missing area at the chosen
        // position sets areaId to "", which initUpdateAddress later sends as county 0.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items.size() > options1) {
                    CityEntity.DataBean provinceBean = options1Items.get(options1);
                    if (provinceBean != null) {
                        provinceId = provinceBean.getId();
                        List<CityEntity.DataBean.CityBean> cityList = provinceBean.getCity();
                        if (cityList != null && cityList.size() >= option2) {
                            cityId = cityList.get(option2).getId();
                            List<CityEntity.DataBean.CityBean.AreaBean> area = cityList.get(option2).getArea();
                            if (area != null && area.size() > options3) {
                                areaId = area.get(options3).getId();
                            } else {
                                areaId = "";
                            }
                        }
                    }
                }

                // Sent after every selection, even when no ID changed. The address save then runs
                // on the Handler outside the picker callback.
                handler.sendEmptyMessage(2);
            }
        }).setTitleText(getString(R.string.selectaddressstr))
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2f);

        OptionsPickerView build;
        // Preselects all three wheels only when the user has a saved county. Otherwise only
        // province and city are preset from provinceIndex and cityIndex.
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            build = builder.setSelectOptions(provinceIndex, cityIndex, areaIndex).build();
        } else {
            build = builder.setSelectOptions(provinceIndex, cityIndex).build();
        }

        // With no region data loaded, for example after the region request failed, the picker is
        // not shown and a toast is displayed instead.
        if (options1Items.size() > 0) {
            build.setPicker(options1Items, options2Items, options3Items);//三级选择器
            build.show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the list positions of the saved province, city and county by comparing names with
     * provinceStr, cityStr and areaStr. Cities are searched only inside the matching province, and
     * areas only inside the matching city. When nothing matches, an index keeps its previous
     * value.
     */
    public void setCitityIndex() {
        if (options1Items != null) {
            for (int i = 0; i < options1Items.size(); i++) {
                CityEntity.DataBean dataBean = options1Items.get(i);
                if (dataBean != null) {
                    String provinceName = dataBean.getProvincename();
                    if (provinceName != null && !provinceName.isEmpty()) {
                        if (provinceName.equals(provinceStr)) {
                            provinceIndex = i;
                            List<CityEntity.DataBean.CityBean> cityBeans = dataBean.getCity();
                            if (cityBeans != null && cityBeans.size() > 0) {
                                for (int j = 0; j < cityBeans.size(); j++) {
                                    CityEntity.DataBean.CityBean cityBean = cityBeans.get(j);
                                    if (cityBean != null) {
                                        String cityName = cityBean.getCityname();
                                        if (cityName != null && !cityName.isEmpty()) {
                                            if (cityName.equals(cityStr)) {
                                                cityIndex = j;
                                                List<CityEntity.DataBean.CityBean.AreaBean> areaBeans = cityBean.getArea();
                                                if (areaBeans != null && areaBeans.size() > 0) {
                                                    for (int k = 0; k < areaBeans.size(); k++) {
                                                        CityEntity.DataBean.CityBean.AreaBean areaBean = areaBeans.get(k);
                                                        if (areaBean != null) {
                                                            String areaName = areaBean.getCountyname();
                                                            if (areaName != null && !areaName.isEmpty()) {
                                                                if (areaName.equals(areaStr)) {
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
     * 6.0权限问题
     */
    private void initCheckPermission(int code) {
        // Requests WRITE_EXTERNAL_STORAGE when it is missing, passing the caller's code as the
        // request code. When the permission is already held, it clears the picture library's cache
        // directory and opens the image-source dialog at once.
        if (ContextCompat.checkSelfPermission(getActivity(),
                (Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, code
            );
        } else {
            PictureFileUtils.deleteCacheDirFile(getActivity());
            initSelectHeadImg();
        }
    }

    /**
     * Codes 106 and 107 both continue to the image-source dialog when every requested permission
     * was granted; otherwise a toast is shown. updateImgCode, not this request code, later decides
     * how the image is saved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 106: {
                if (isValidate(grantResults)) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                    initSelectHeadImg();
                } else {
                    Toast.makeText(getActivity(), "权限被禁止", Toast.LENGTH_SHORT).show();
                }
            }
            return;
            case 107: {
                if (isValidate(grantResults)) {
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                    initSelectHeadImg();
                } else {
                    Toast.makeText(getActivity(), "权限被禁止", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns false as soon as one entry is not PERMISSION_GRANTED. An empty array returns true.
     */
    private boolean isValidate(int[] grantResults) {
        boolean isCanUse = true;
        for (int s : grantResults) {
            if (s != PackageManager.PERMISSION_GRANTED) {
                isCanUse = false;
                break;
            }
        }
        return isCanUse;
    }

    /**
     * 选择图片
     */
    private void initSelectHeadImg() {
        // Shows a full-width dialog at the bottom. Its three buttons report to this fragment's
        // onClick, and the dialog field is kept so onClick and onActivityResult can dismiss it.
        dialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.selectheadimg_layout)
                .setCancelable(true)
                .fullWidth()
                .formBottom(true)
                .show();
        TextView albumTextView = dialog.getView(R.id.albumTextView);
        albumTextView.setOnClickListener(this);

        TextView cameraTextView = dialog.getView(R.id.cameraTextView);
        cameraTextView.setOnClickListener(this);

        TextView cancelTextView = dialog.getView(R.id.cancelTextView);
        cancelTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.albumTextView://打开相册
                initOpenAlbum();
                break;
            case R.id.cameraTextView://打开相机
                initOpenCamera();
                break;
            case R.id.cancelTextView:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.personDyItemImg://图片点击事件
                // The item's position in dyItems is read from the view tag stored under the
                // R.id.personDyItemImg key.
                int tag = (int) view.getTag(R.id.personDyItemImg);
                String photoUrl = dyItems.get(tag);
                break;
        }
    }

    private void initOpenCamera() {
        // Opens the camera for one image, cropped to a fixed 1:1 frame and compressed. The result
        // comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false)
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void initOpenAlbum() {
        // Same single-image, 1:1 crop and compression settings as the camera path, but it picks
        // from the gallery in a four-column grid with compression done synchronously. The result
        // returns with the same request code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false)
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful results from the picture selector, and first closes the
        // image-source dialog. This assumes the dialog was created, because both picker paths are
        // reached through it.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            if (resultList.size() > 0) {
                LocalMedia localMedia = resultList.get(0);
                if (localMedia != null) {
                    boolean compressed = localMedia.isCompressed();
                    // Only a compressed file is uploaded. Its path goes to handler message 0,
                    // which starts initUploadPicture; a result without a compressed file does
                    // nothing here.
                    if (compressed) {
                        String compressPath = localMedia.getCompressPath();
                        Message message = new Message();
                        message.what = 0;
                        message.obj = compressPath;
                        handler.sendMessage(message);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改地址
     */

    private void initUpdateAddress() {
        // Saves the region IDs chosen in the picker through user_edit, with hxname sent under the
        // "id" key. Province and city are sent only when non-empty, while county is always
        // present.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        if (!getActivity().isFinishing()) {
            showProgress("加载中...");
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", hxname);
        if (provinceId != null && !provinceId.isEmpty()) {
            dataMap.put("province", provinceId);
        }
        if (cityId != null && !cityId.isEmpty()) {
            dataMap.put("city", cityId);
        }
        // A county of "0" or "" is sent as the integer 0 rather than a string. For example, a
        // picker choice whose city has no areas sets areaId to "" and ends up sending county 0.
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            dataMap.put("county", areaId);
        } else {
            dataMap.put("county", 0);
        }
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> restMap = new HashMap<>();
        restMap.put("data", encRSAStr);
        restMap.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(restMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateAddressMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class)
                .user_edit(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            BaseEntity baseEntity = gson.fromJson(s, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    // On success, this fragment's own receiver gets this broadcast
                                    // and calls getPersonInfo. The new address text therefore
                                    // comes from the server instead of being set locally.
                                    getActivity().sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                } else {
                                    handResponse(status);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "one=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

    /**
     * 开始替换头像
     *
     * @param imgPath
     */
    private void initStartUpImg(String imgPath) {
        // Values other than 106 and 107 save nothing. The uploaded file then stays on the server
        // without being linked to the profile.
        if (updateImgCode == 106) {
            initStartUpdateHeadImg(imgPath);
        } else if (updateImgCode == 107) {
            initStartUpdateHeadBgImg(imgPath);
        }
    }

    private void initStartUpdateHeadBgImg(String imgPath) {
        // Links an uploaded image to the profile as "thumb" through user_edit. On success it
        // broadcasts both the profile-update action and "INDEXUPDATEUSERINFOACTION", so other
        // screens can reload too.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("thumb", imgPath);
        dataMap.put("id", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> restMap = new HashMap<>();
        restMap.put("data", encRSAStr);
        restMap.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(restMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initStartUpImgMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class)
                .user_edit(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initStartUpImgd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initStartUpImgs0=" + s);
                        dismissProgress();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            UpLoadImgEntity upLoadImgEntity = gson.fromJson(s, UpLoadImgEntity.class);
                            if (upLoadImgEntity != null) {
                                int status = upLoadImgEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    getActivity().sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                    getActivity().sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));
                                } else {
                                    handResponse(status);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initStartUpImge=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initStartUpImgonComplete");
                    }
                });

    }

    private void initStartUpdateHeadImg(String imgPath) {
        // Links an uploaded image to the profile as the avatar through the upload endpoint,
        // sending the relative path under "img" and hxname.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("img", imgPath);
        dataMap.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> restMap = new HashMap<>();
        restMap.put("data", encRSAStr);
        restMap.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(restMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initStartUpImgMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class)
                .upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initStartUpImgd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initStartUpImgs0=" + s);
                        dismissProgress();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            UpLoadImgEntity upLoadImgEntity = gson.fromJson(s, UpLoadImgEntity.class);
                            if (upLoadImgEntity != null) {
                                int status = upLoadImgEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    // headImgPath was set by handler message 1 before this request
                                    // started, so this shows the new avatar at once. The
                                    // broadcasts that follow trigger a full profile reload here
                                    // and elsewhere.
                                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.persondefautimg)
                                            .error(R.drawable.persondefautimg)
                                            .dontAnimate();
                                    Glide.with(getContext()).
                                            load(headImgPath)
                                            .apply(requestOptions)
                                            .into(personHeadView);
                                    getActivity().sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                    getActivity().sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));
                                } else {
                                    handResponse(status);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initStartUpImge=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initStartUpImgonComplete");
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param compressPath
     */
    private void initUploadPicture(String compressPath) {
        // First step of an image change. The compressed file is sent as a multipart part named
        // "file" with its own file name, and the progress dialog shown here stays open through the
        // next save request.
        if (!getActivity().isFinishing()) {
            showProgress(getString(R.string.uploadingstr));
        }
        File file = new File(compressPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Log.e(TAG, "path=" + compressPath);
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class)
                .initUploadPicture(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "d=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "s=" + s);
                        Gson gson = new Gson();
                        UpLoadImgEntity upLoadImgEntity = gson.fromJson(s, UpLoadImgEntity.class);
                        // Gson returns null for an empty body, so an empty reply ends in this else
                        // branch and closes the progress dialog.
                        if (upLoadImgEntity != null) {
                            int status = upLoadImgEntity.getStatus();
                            if (status == BaseActivity.STATUS_OK) {
                                UpLoadImgEntity.DataBean data = upLoadImgEntity.getData();
                                if (data != null) {
                                    String img = data.getImg();
                                    // On success, the progress dialog stays open and the relative
                                    // image path goes to handler message 1. The save request
                                    // started from there closes the dialog in its own callbacks.
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = img;
                                    handler.sendMessage(message);
                                } else {
                                    dismissProgress();
                                }
                            } else {
                                dismissProgress();
                                handResponse(status);
                            }
                        } else {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "e=" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

}
