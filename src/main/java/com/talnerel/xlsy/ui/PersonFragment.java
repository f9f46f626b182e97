/*
 * Runs the logged-in user's profile screen. It downloads a province/city/county list and the
 * user's profile, fills the views, opens other activities to edit single fields, lets the user
 * pick a location, and replaces the avatar. Each time the fragment is shown, refresh re-reads the
 * stored HXNAME and TOKEN and requests the region list; the callbacks of that request go on to
 * getPersonInfo, so the region lists are usually built before the profile's place names are
 * matched against them. The avatar flow runs from a permission check to a picker dialog, a cropped
 * and compressed selection, a multipart upload and then an edit request, and a Handler passes each
 * step's result to the next. A receiver that is registered in initData and removed in
 * onDestroyView reloads the screen after edits, network reconnects or logout.
 */
package com.talnerel.xlsy.ui;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 个人中心
 */

public class PersonFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.personHeadView)
    CircleImageView personHeadView;
    @BindView(R.id.modifyNickNameImg)
    ImageView modifyNickNameImg;
    @BindView(R.id.personUserNameText)
    TextView personUserNameText;
    @BindView(R.id.personIdText)
    TextView personIdText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.personAddressText)
    TextView personAddressText;
    @BindView(R.id.personJJText)
    TextView personJJText;
    @BindView(R.id.personRegTimeText)
    TextView personRegTimeText;
    @BindView(R.id.jjLinear)
    LinearLayout jjLinear;
    @BindView(R.id.idCardLinear)
    LinearLayout idCardLinear;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.personTopBg)
    ImageView personTopBg;
    @BindView(R.id.loginaccountText)
    TextView loginaccountText;
    @BindView(R.id.phoneLinear)
    LinearLayout phoneLinear;
    @BindView(R.id.dyRecyclerView)
    ScroolRecyclerView dyRecyclerView;
    @BindView(R.id.myDyLinear)
    LinearLayout myDyLinear;
    @BindView(R.id.personAddressDetailText)
    TextView personAddressDetailText;
    @BindView(R.id.personAddressDetailLinear)
    LinearLayout personAddressDetailLinear;
    @BindView(R.id.selectaddressLinear)
    LinearLayout selectaddressLinear;
    @BindView(R.id.selectAddressLinear)
    LinearLayout selectAddressLinear;

    /**
     * Both picker builders pass this list as the already-selected media. onActivityResult reads
     * its results into a local list of the same name, and no code here adds to this field.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选中的图片

    /**
     * Bottom sheet offering album, camera and cancel, built by initSelectHeadImg. onClick and
     * onActivityResult call isShowing on it, so those paths depend on initSelectHeadImg having run
     * first.
     */
    private BaseDialog dialog;

    private String TAG = "PersonFragment";

    /**
     * Full URL of the avatar. It is built from the server root plus a relative path, both in
     * getPersonInfo and in handler case 1, and it is saved under USERIMGPATH. The avatar edit's
     * success callback loads it into the head view.
     */
    private String headImgPath = "";
    private String userName = "";
    private String sex = "";
    private String sname = "";
    private String addresss = "";
    private String regtime = "";
    private String phone;
    /**
     * Agreement dialog built by initPopAgreeDialog. Its cancel and confirm listeners read this
     * field when they dismiss it.
     */
    private BaseDialog agreePopdialog;

    /**
     * Chooses which edit request initStartUpImg sends after an upload: 106 sends the avatar edit
     * and 107 the background edit. In this class it is set to 106 only, when the avatar is tapped,
     * and it stays 0 until then.
     */
    private int updateImgCode;
    /**
     * Reacts to app broadcasts while the view exists. Registration happens in initRegisterBroad
     * and removal in onDestroyView.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver only gets actions that match its IntentFilter, so the action is one of
            // the six strings added in initRegisterBroad and is never null when the string switch
            // runs.
            switch (intent.getAction()) {
                // UPDATEGETFINDTYPEACTION and NETDISCONECTEDACTION are registered but do nothing
                // here.
                case "UPDATEGETFINDTYPEACTION"://获取类型列表
                    break;
                case "UPDATEFRIENDDYITEMACTION"://朋友动态子项
                    // The image row is loaded only from this broadcast. initData does not request
                    // it.
                    initGetPersonFraItemImgs();
                    break;
                case "UPDATEUSERINFOACTION":
                    // This class sends this broadcast after an address, avatar or background edit
                    // succeeds. It reloads only the profile, not the region list.
                    getPersonInfo();
                    break;
                case "NETCONECTEDACTION":
                    // A reconnect runs the full refresh chain: credentials, then region list, then
                    // profile.
                    refresh();
                    break;
                case "NETDISCONECTEDACTION":
                    break;
                case "LOGOUTACTION":
                    // After logout the stored credentials are read again so later requests use the
                    // new values, and the profile views are blanked.
                    hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
                    token = PreferenceUtils.getString(getActivity(), "TOKEN");
                    initClearUI();
                    break;
            }
        }
    };


    private String sexStr = "";
    /**
     * Holds a single character parsed from the ID number in getPersonInfo and starts at 1. It is
     * only written to the log.
     */
    private int sexInt = 1;
    /**
     * Region ids are kept as strings, and "0" means none is set. getPersonInfo replaces null or
     * empty ids with "0", the picker sets real ids, and initUpdateAddress sends these values.
     */
    private String areaId = "0";
    private String cityId = "0";
    private String provinceId = "0";
    private List<String> dyItems;
    /**
     * The adapter gets dyItems, and later loads change that same list in place before notifying,
     * so the list reference must not be replaced.
     */
    private PersonDyImgAdapter personDyImgAdapter;
    private String hxname = "";
    /**
     * peersonId and user_code are copied from the profile; user_code is shown as the user number.
     */
    private String peersonId, user_code;
    private boolean isFirst = true;
    private String token;
    /**
     * Latest profile from getPersonInfo. It stays null until the first successful load.
     */
    private HQZJPersonInfoEntity.DataBean personData;
    private String address = "";
    /**
     * Names of the user's province and city from the profile. setCitityIndex compares them with
     * the names in the region list.
     */
    private String cityStr, provinceStr;
    private String areaStr;

    /**
     * These lists are static, so all instances share one copy. options2Items[i] holds the city
     * names of province i, and options3Items[i][c] holds the county names of city c in that
     * province. initSetView and initSetCityEntity rebuild them, and onDestroyView clears them and
     * sets them to null.
     */
    public static ArrayList<CityEntity.DataBean> options1Items;
    public static ArrayList<ArrayList<String>> options2Items;
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Positions of the profile's province, city and county inside the region lists. setCitityIndex
     * sets them, and the city picker uses them as its starting selection. When no name matches,
     * the earlier values are kept.
     */
    private int provinceIndex;
    private int cityIndex;
    private int areaIndex;
    /**
     * idcardNumYuan is the raw ID string from the profile, with null turned into "". It is passed
     * unchanged to ModifyIdCardActivity.
     */
    private String idcardNum, idcardNumYuan = "";
    private int is_idNum, is_nameNum, is_phoneNum;
    /**
     * Tracks onHiddenChanged. It starts false, so onResume refreshes before the fragment has ever
     * been hidden.
     */
    protected boolean hidden;


    /**
     * When a transaction shows this fragment again, it reloads. Storing the flag lets onResume
     * skip reloading while the fragment stays hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Between them, onResume and onHiddenChanged reload the data each time the screen becomes
     * visible, and a hidden fragment makes no requests when its activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Reads the credentials again before any request, then starts the chain from the region list
     * to the profile. It does not reload the image row.
     */
    private void refresh() {
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        initGetCityData();
    }

    /**
     * Returns the profile views to their empty state after logout. The address texts and the image
     * row are not touched.
     */
    private void initClearUI() {
        //头像+名字
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.persondefautimg)//等待时的图片
                .error(R.drawable.persondefautimg)//加载失败时的图片
                .dontAnimate();
        // The same drawable is both placeholder and error image, so loading an empty path leaves
        // the default avatar showing.
        Glide.with(getActivity()).load("").apply(options).into(personHeadView);
        personUserNameText.setText("姓名");
        personIdText.setText("");
        phoneText.setText("");
        personJJText.setText("");
        loginaccountText.setText("");
        personRegTimeText.setText("");
    }

    /**
     * Besides returning the layout, this also reads the stored credentials, so the fields are
     * filled whenever the layout is asked for.
     */
    @Override
    protected int setLayoutId() {
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        return R.layout.activity_person_fragment;
    }

    /**
     * Uses light status-bar text and has ImmersionBar fit toolBar below the status bar; navigation
     * bar tinting on KitKat is turned off.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(getActivity())
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .titleBar(toolBar)
                .init();
    }

    /**
     * Order matters. The adapter must exist before any image-list callback calls
     * notifyDataSetChanged. The region request then chains to the profile request. Finally the
     * receiver is registered, and it must be unregistered once per registration in onDestroyView.
     */
    @Override
    protected void initData() {
        initSetView();
        initGetCityData();//获取城市列表
        initRegisterBroad();
    }


    /*********************** 设置view *******************/
    private void initSetView() {
        // Starts with empty region lists, so the picker shows a toast until the region data
        // arrives.
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        dyItems = new ArrayList<>();
        // The image row scrolls horizontally and is not reversed.
        dyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        personDyImgAdapter = new PersonDyImgAdapter(getActivity(), dyItems);
        dyRecyclerView.setAdapter(personDyImgAdapter);
        // Item clicks from the adapter go to this fragment's onClick, which handles the
        // personDyItemImg case.
        personDyImgAdapter.setOnClickListener(this);

    }

    /******************************** 获取动态图片列表 ****************************************/
    private void initGetPersonFraItemImgs() {
        // The request wraps its data twice. The inner map holding hxname goes through
        // getEncRSAStr, and that string is sent as "data" next to "token" in a JSON body. The call
        // runs on an IO thread and its results arrive on the main thread.
        Map<String, String> map = new HashMap<>();
        map.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, String> map1 = new HashMap<>();
        map1.put("data", encRSAStr);
        map1.put("token", token);
        String json = new Gson().toJson(map1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetPersonFraItemImgsMap=" + map.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest
                .getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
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
                            PerMyDyImgItemEntity perMyDyImgItemEntity = new Gson().fromJson(s, PerMyDyImgItemEntity.class);
                            if (perMyDyImgItemEntity != null) {
                                int status = perMyDyImgItemEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<String> data = perMyDyImgItemEntity.getData();
                                    // An empty or missing list leaves the images already shown in
                                    // place, so the row is never cleared from here.
                                    if (data != null && data.size() > 0) {
                                        dyItems.clear();
                                        dyItems.addAll(data);
                                        personDyImgAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Any status other than STATUS_OK goes to handResponse.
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

    /**************** 获取省市区数据 ***************************/
    private void initGetCityData() {
        // Reports and shows nothing itself. The request only fills the static region lists and
        // then hands on to getPersonInfo.
        if (isFirst && !getActivity().isFinishing()) {
            isFirst = false;
        }
        // This local copy hides the field of the same name, so the stored token is always read
        // fresh here.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetCityData");
        // OkGo posts the JSON string given to upJson. The RequestBody built above is not used by
        // this call.
        OkGo
                .<String>post("https://api.example/Api/user/user_province")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getPersonInfo();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.i("initGetCityDatas0=" + s);
                        Log.e(TAG, "initGetCityDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            CityEntity cityEntity = new Gson().fromJson(s, CityEntity.class);
                            if (cityEntity != null) {
                                int status = cityEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<CityEntity.DataBean> data = cityEntity.getData();
                                    // When status is STATUS_OK, a data list must be present,
                                    // because size() is called on it directly.
                                    if (data.size() > 0) {
                                        // Gson fills List fields with ArrayList, so the conversion
                                        // usually returns the entity's own list without copying
                                        // it.
                                        ArrayList<CityEntity.DataBean> dataBeanArrayList = convertListToArrayList(data);
                                        initSetCityEntity(dataBeanArrayList);
                                        // The lists are built before the profile is requested, so
                                        // setCitityIndex can find the positions of the profile's
                                        // names.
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
                });

    }

    /**
     * List转换为ArrayList
     */
    public static <T> ArrayList<T> convertListToArrayList(List<T> list) {
        // Returns null for null input. An ArrayList comes back as the same instance, so changes to
        // the result change the caller's list; any other List is copied element by element into a
        // new ArrayList of the same size.
        if (list == null) {
            return null;
        }
        if (list instanceof ArrayList) {
            // The cast uses the raw type because the instanceof check cannot see the generic
            // parameter.
            return (ArrayList) list;
        } else {
            ArrayList<T> newList = new ArrayList<T>(list.size());
            for (T t : list) {
                newList.add(t);
            }
            return newList;
        }
    }

    /**
     * The parameter hides the static field, so this.options1Items writes to the static list. For
     * each province it adds one list of city names to options2Items and one list per city of
     * county names to options3Items, keeping the three levels parallel. For example, a province
     * with cities A and B, where A has counties x, y and z and B has none, adds ["A","B"] and
     * [[x,y,z],[""]].
     */
    private void initSetCityEntity(ArrayList<CityEntity.DataBean> options1Items) {
        this.options1Items = options1Items;
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // Each province must have a non-null city list, because its size is read without a
            // check.
            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCity().get(c).getCityname();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (options1Items.get(i).getCity().get(c).getArea() == null
                        || options1Items.get(i).getCity().get(c).getArea().size() == 0) {
                    // A city with no counties still gets one empty entry, so every city has a
                    // matching third-level list and the picker's three columns stay the same
                    // length.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < options1Items.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = options1Items.get(i).getCity().get(c).getArea().get(d).getCountyname();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // This sits inside the province loop, so the progress dismissal runs once per
            // province.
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

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * The receiver is registered on the host activity with BaseActivity.PERMISSION_BROADCAST as
     * the required sender permission, so only broadcasts from senders holding that permission are
     * delivered.
     */
    private void initRegisterBroad() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEUSERINFOACTION");
        intentFilter.addAction("UPDATEGETFINDTYPEACTION");
        intentFilter.addAction("UPDATEFRIENDDYITEMACTION");
        intentFilter.addAction("NETCONECTEDACTION");
        intentFilter.addAction("NETDISCONECTEDACTION");
        intentFilter.addAction("LOGOUTACTION");
        getActivity().registerReceiver(receiver, intentFilter, BaseActivity.PERMISSION_BROADCAST, null);
    }


    //获取用户信息
    private void getPersonInfo() {
        // Does nothing when the fragment is not attached. When the response status is STATUS_OK,
        // it copies the profile into fields, fixes the region ids, finds the picker positions,
        // fills the views and saves several values to preferences.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String token = PreferenceUtils.getString(activity, "TOKEN");
            Map<String, String> map = new HashMap<>();
            map.put("hxname", hxname);
            String encRSAStr = getEncRSAStr(map);
            Map<String, String> map1 = new HashMap<>();
            map1.put("data", encRSAStr);
            map1.put("token", token);
            String json = new Gson().toJson(map1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Log.e(TAG, "getPersonInfo-->dataMap=" + map.toString());
            OkGo
                    .<String>post("https://api.example/Api/User/user_info")
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            dismissProgress();
                            Log.e(TAG, "initGetPersonInfoDatas0=" + s);
                            if (s != null && !TextUtils.isEmpty(s)) {
                                HQZJPersonInfoEntity personInfoEntity = new Gson().fromJson(s, HQZJPersonInfoEntity.class);
                                if (personInfoEntity != null && personInfoEntity.getStatus() == BaseActivity.STATUS_OK) {
                                    personData = personInfoEntity.getData();
                                    if (personData != null) {
                                        provinceStr = personData.getProvincea();
                                        cityStr = personData.getCitys();
                                        areaStr = personData.getCountys();
                                        provinceId = personData.getProvince();
                                        cityId = personData.getCity();
                                        areaId = personData.getCounty();
                                        // Missing ids become "0". That is the value
                                        // showCityPickerView and initUpdateAddress treat as "no
                                        // county".
                                        if (provinceId == null || provinceId.isEmpty()) {
                                            provinceId = "0";
                                        }
                                        if (cityId == null || cityId.isEmpty()) {
                                            cityId = "0";
                                        }
                                        if (areaId == null || areaId.isEmpty()) {
                                            areaId = "0";
                                        }
                                        // This must run after the three names above are set and,
                                        // to find anything, after initSetCityEntity has filled
                                        // options1Items.
                                        setCitityIndex();
                                        String username = personData.getUsername();
                                        if (username == null || username.isEmpty()) {
                                            username = "";
                                        }
                                        // The login account falls back to "" and is also saved
                                        // under USERNAME below.
                                        loginaccountText.setText(username);
                                        userName = personData.getName();
                                        sex = personData.getSex();
                                        regtime = personData.getRegtime();
                                        addresss = personData.getAddresss();
                                        address = personData.getAddress();
                                        sname = personData.getSname();
                                        phone = personData.getPhone();
                                        peersonId = personData.getId();
                                        user_code = personData.getUser_code();
                                        if (activity != null) {
                                            // The avatar URL joins the server root with the
                                            // relative path from getSphone; the relative path
                                            // itself is saved under HXIMG.
                                            PreferenceUtils.setString(activity, "USERNAME", username);

                                            //头像+名字
                                            headImgPath = "https://api.example/" + personData.getSphone();
                                            RequestOptions options = new RequestOptions()
                                                    .placeholder(R.drawable.persondefautimg)//等待时的图片
                                                    .error(R.drawable.persondefautimg)//加载失败时的图片
                                                    .dontAnimate();
                                            // If the activity is finishing, the method returns
                                            // here, so the views, the ID handling and the
                                            // preference writes below are all skipped.
                                            if (activity == null || activity.isFinishing()) {
                                                return;
                                            }
                                            Glide.with(activity).load(headImgPath).apply(options).into(personHeadView);
                                        }
                                        // The text updates depend on this one bound view; the
                                        // other views are used on the assumption that they were
                                        // bound together with it.
                                        if (personUserNameText != null) {
                                            personUserNameText.setText(userName);//用户名
                                            //电话号码
                                            String phoneStr = "";
                                            if (phone != null) {
                                                // Numbers longer than seven characters keep the
                                                // first three and everything from index 7, with four
                                                // stars in between. For example, 13812345678 becomes
                                                // 138****5678 and 12345678 becomes 123****8. Numbers
                                                // of seven characters or fewer are shown as they
                                                // are.
                                                if (phone.length() > 7) {
                                                    phoneStr = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                                                } else {
                                                    phoneStr = phoneStr + phone;
                                                }
                                            }
                                            phoneText.setText(phoneStr);
                                            //用户编号
                                            personIdText.setText(user_code);
                                            //所在地
                                            personAddressText.setText(addresss);
                                            //现居地（详细地址）
                                            personAddressDetailText.setText(address);
                                            //介绍
                                            personJJText.setText(sname);
                                            //注册时间
                                            personRegTimeText.setText(regtime);
                                            // The raw ID is kept for the edit screen. The masking
                                            // and parsing below work on idcardNum.
                                            idcardNum = personData.getIdcard();
                                            idcardNumYuan = idcardNum;
                                            if (idcardNumYuan == null) {
                                                idcardNumYuan = "";
                                            }
                                            if (idcardNum != null && idcardNum.length() > 2) {
                                                // Takes the one character before the last. For an ID
                                                // ending in "3X" this is "3".
                                                String substring = idcardNum.substring(idcardNum.length() - 2, idcardNum.length() - 1);

                                                if (substring != null && !substring.isEmpty()) {
                                                    // An odd value logs one label and an even value the
                                                    // other. The parsed number is not used in any other
                                                    // way.
                                                    sexInt = Integer.parseInt(substring);
                                                    if ((sexInt & 1) != 0) {
                                                        Log.e(TAG, "sexStr=男");
                                                    } else {
                                                        Log.e(TAG, "sexStr=女");
                                                    }
                                                }
                                            }
                                            Log.e(TAG, "idcardNum=" + idcardNum + ",sexInt=" + sexInt);
                                            // These preference keys share the user's id, avatar
                                            // and nickname with the rest of the app.
                                            PreferenceUtils.setString(activity, "HXNAME", hxname);
                                            PreferenceUtils.setString(activity, "HXIMG", personData.getSphone());
                                            PreferenceUtils.setString(activity, "NICKNAME", userName);
                                            PreferenceUtils.setString(activity, "USERIMGPATH", headImgPath);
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
        // The left back button is hidden, and the right gear icon opens SysSetActivity.
        titleBar.setTitle(getString(R.string.wodestr));
        titleBar.getLeftLayout().setVisibility(View.GONE);//不显示返回键
        titleBar.setRightImageResource(R.drawable.shezhi);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(SysSetActivity.class);
            }
        });
    }


    /**
     * Each edit opens another activity. It gets an action string naming the field, a title and the
     * current text, and this fragment reloads later when it is shown again or receives
     * UPDATEUSERINFOACTION.
     */
    @OnClick({R.id.jjLinear, R.id.modifyNickNameImg, R.id.personHeadView,
            R.id.myDyLinear, R.id.personAddressDetailLinear, R.id.selectAddressLinear, R.id.idCardLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jjLinear://简介
                Intent intent = new Intent(getActivity(), JJActivity.class);
                intent.setAction("PersonFragToJJActJJ");
                intent.putExtra("titleStr", getString(R.string.jjstr));
                // Concatenating with "" turns the CharSequence into a String for the extra.
                intent.putExtra("jjStr", personJJText.getText() + "");
                startActivity(intent);
                break;
            case R.id.selectAddressLinear://所在地
                Intent jjIntent1 = new Intent(getActivity(), SelectAddressActivity.class);
                jjIntent1.setAction("SysSetActToSelectAddressAct");
                jjIntent1.putExtra("titleStr", getString(R.string.dzglstr));
                startActivity(jjIntent1);
                break;
            case R.id.personHeadView://修改头像
                // 判断是否有权限
                initCheckPermission(106);
                updateImgCode = 106;
                break;

            case R.id.modifyNickNameImg: //修改昵称
                Intent jjIntent = new Intent(getActivity(), JJActivity.class);
                jjIntent.setAction("PersonNameToJJActJJ");
                jjIntent.putExtra("titleStr", getString(R.string.xgyhmstr));
                jjIntent.putExtra("jjStr", personUserNameText.getText() + "");
                startActivity(jjIntent);
                break;
            case R.id.myDyLinear:
                if (personData != null) {
                    String userName = personData.getName();
                    String userThumb = "https://api.example/" + personData.getSphone();
                    String hxname = personData.getSname();
                }

                break;
            case R.id.personAddressDetailLinear://现居地
                Intent xjdIntent = new Intent(getActivity(), JJActivity.class);
                xjdIntent.setAction("PersonFragToJJActAddress");
                xjdIntent.putExtra("titleStr", getString(R.string.xxdzstr));
                xjdIntent.putExtra("jjStr", personAddressDetailText.getText() + "");
                startActivity(xjdIntent);
                break;
            case R.id.idCardLinear://身份证号
                Intent idCardIntent = new Intent(getActivity(), ModifyIdCardActivity.class);
                idCardIntent.setAction("PersonFragToModifyIdCardAct");
                // The raw ID, with null already turned into "", is passed so the edit screen
                // starts with the stored value.
                idCardIntent.putExtra("idCardStr", idcardNumYuan);
                idCardIntent.putExtra("titleStr", getString(R.string.xgsfzhstr));
                startActivity(idCardIntent);
                break;
        }
    }

    /**************************注册协议**************************************/
    private void initPopAgreeDialog() {
        // Builds a dialog that tapping outside cannot close. It shows a bundled HTML agreement in
        // a WebView with zoom and overview layout, plus a checkbox image. Cancel always closes the
        // dialog; confirm closes it only while the box is checked.
        agreePopdialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.agree_dialog)//设置内容视图
                .setCancelable(false)//是否点击空白处隐藏，默认可以
                .addDefaultAnimation()
                .create();

        // A one-element array lets the anonymous listeners share and change the checked state,
        // because captured locals must be effectively final.
        final boolean isAgree[] = {false};
        WebView agreeWebView = agreePopdialog.getView(R.id.agreeWebView);
        agreeWebView.getSettings().setJavaScriptEnabled(true);
        agreeWebView.getSettings().setSupportZoom(true);
        agreeWebView.getSettings().setBuiltInZoomControls(true);
        agreeWebView.getSettings().setDisplayZoomControls(false);
        agreeWebView.getSettings().setUseWideViewPort(true);
        agreeWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agreeWebView.getSettings().setLoadWithOverviewMode(true);
        agreeWebView.postUrl("file:///android_asset/hqyxhyxy.html", null);
        final ImageView loginAgreeImg = agreePopdialog.getView(R.id.loginAgreeImg);
        loginAgreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state and swaps the checked or unchecked drawable to match.
                if (isAgree[0]) {
                    isAgree[0] = false;
                    loginAgreeImg.setBackgroundResource(R.drawable.vector_drawable_icon_uncheck);
                } else {
                    loginAgreeImg.setBackgroundResource(R.drawable.vector_drawable_icon_check);
                    isAgree[0] = true;
                }
            }
        });

        //取消就是左边那个按钮
        agreePopdialog.getView(R.id.cancelText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreePopdialog != null)
                    agreePopdialog.dismiss();
            }
        });
        //确定
        agreePopdialog.getView(R.id.confirmText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing until the box has been checked.
                if (isAgree[0]) {
                    if (agreePopdialog != null) {
                        agreePopdialog.dismiss();
                    }
                }
            }
        });
        agreePopdialog.show();

    }


    @Override
    protected void initView() {

    }

    /**
     * Clearing the static lists before setting them to null also empties those same list objects
     * for anything else that still holds them; since convertListToArrayList may return the
     * entity's own list, the parsed response data is emptied too. Unregistering here matches the
     * registration in initData; unregistering a receiver that is not registered throws.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items = null;
        options2Items = null;
        options3Items = null;
        getActivity().unregisterReceiver(receiver);
    }

    /***************** 选择城市 *****************************/
    private void showCityPickerView() {
        // 条件选择器
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            // Turns the chosen positions into ids. For province, city and county, the id comes
            // from the matching entry in options1Items, so the picker and options1Items must use
            // the same order.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1Items.size() > options1) {//省
                    CityEntity.DataBean dataBean = options1Items.get(options1);
                    if (dataBean != null) {
                        provinceId = dataBean.getId();
                        List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                        if (city != null && city.size() >= options2) {//市
                            cityId = city.get(options2).getId();
                            List<CityEntity.DataBean.CityBean.AreaBean> area = city.get(options2).getArea();
                            // When the city has no counties, or the county position is out of
                            // range, areaId becomes "". initUpdateAddress then sends county 0.
                            if (area != null && area.size() > options3) {//县区
                                areaId = area.get(options3).getId();
                            } else {
                                areaId = "";
                            }
                        }
                    }
                }
                // The address update goes through the handler (case 2) instead of being called
                // directly from the picker callback.
                handler.sendEmptyMessage(2);
            }
        });
        // Gray dividers, black centered text, size 20 and double line spacing are applied before
        // build().
        optionsPickerBuilder.setTitleText(getString(R.string.selectaddressstr))
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2);
        OptionsPickerView pvOptions = null;
        // With no county set, only two starting positions are passed, so the picker starts at the
        // stored province and city.
        if (areaId == null || areaId.isEmpty() || areaId.equals("0")) {//没有区级别
            pvOptions = optionsPickerBuilder.setSelectOptions(provinceIndex, cityIndex).build();
        } else {
            pvOptions = optionsPickerBuilder.setSelectOptions(provinceIndex, cityIndex, areaIndex).build();
        }
        // The picker opens only when region data has loaded; otherwise a toast says the city list
        // is not available.
        if (options1Items.size() > 0) {
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Matches the profile's names level by level. Among provinces with the stored name, the last
     * one sets provinceIndex. Its cities are then searched for cityStr, and the matching city's
     * counties for areaStr. The loops do not stop at the first match, so duplicate names resolve
     * to the last one. For example, if provinceStr matches position 3, only province 3's cities
     * are searched.
     */
    public void setCitityIndex() {
        if (options1Items != null) {
            for (int i = 0; i < options1Items.size(); i++) {//遍历省
                CityEntity.DataBean dataBean = options1Items.get(i);
                if (dataBean != null) {
                    String provincename = dataBean.getProvincename();
                    if (provincename != null && !provincename.isEmpty()) {
                        if (provincename.equals(provinceStr)) {
                            provinceIndex = i;
                            List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                            if (city != null && city.size() > 0) {
                                for (int j = 0; j < city.size(); j++) {//遍历市
                                    CityEntity.DataBean.CityBean cityBean = city.get(j);
                                    if (cityBean != null) {
                                        String cityname = cityBean.getCityname();
                                        if (cityname != null && !cityname.isEmpty()) {
                                            if (cityname.equals(cityStr)) {
                                                cityIndex = j;
                                                List<CityEntity.DataBean.CityBean.AreaBean> area = cityBean.getArea();
                                                if (area != null && area.size() > 0) {
                                                    for (int k = 0; k < area.size(); k++) {//遍历区
                                                        CityEntity.DataBean.CityBean.AreaBean areaBean = area.get(k);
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
     * 图片选择
     */
    //检查权限
    private void initCheckPermission(int requestCode) {
        // Fragment.requestPermissions sends the result to this fragment's
        // onRequestPermissionsResult with the same request code. When storage access is already
        // granted, the picker cache is cleared and the source dialog opens at once.
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, requestCode);
        } else {//有权限
            // 图片选择
            PictureFileUtils.deleteCacheDirFile(getActivity());
            initSelectHeadImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 106 and 107 behave the same way: when every permission is granted, the cache is
        // cleared and the dialog opens; otherwise a toast says the permission was denied.
        switch (requestCode) {
            case 106:
                if (isValidate(grantResults)) {
                    // 图片选择
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                    initSelectHeadImg();
                } else {
                    Toast.makeText(getActivity(), "权限被禁止", Toast.LENGTH_SHORT).show();
                }
                return;
            case 107:
                if (isValidate(grantResults)) {
                    // 图片选择
                    PictureFileUtils.deleteCacheDirFile(getActivity());
                    initSelectHeadImg();
                } else {
                    Toast.makeText(getActivity(), "权限被禁止", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns false at the first result that is not granted. An empty array counts as granted.
     */
    private boolean isValidate(int grantResults[]) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initSelectHeadImg() {
        // A full-width dialog that slides up from the bottom and closes on an outside tap; its
        // three options are wired to this fragment's onClick.
        dialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.selectheadimg_layout)//设置内容视图
                .setCancelable(true)//是否点击空白处隐藏，默认可以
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
        // One listener serves the dialog's album, camera and cancel buttons as well as the
        // adapter's image clicks.
        switch (view.getId()) {
            case R.id.albumTextView:
                initOpenAlbum();
                break;
            case R.id.cameraTextView:
                initOpenCamera();
                break;
            case R.id.cancelTextView:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.personDyItemImg:
                // The adapter stores the item position as the view's tag under the personDyItemImg
                // key.
                int position = (int) view.getTag(R.id.personDyItemImg);
                String s = dyItems.get(position);
                break;
            default:
                break;
        }
    }

    private void initOpenCamera() {
        // Takes one photo and crops it 1:1 with a fixed frame and no bottom controls. It is
        // compressed when over 100 KB, and the result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)//主题风格
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// glide 加载宽高
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .hideBottomControls(true)// 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框不可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(false)// 关闭点击声音
                .selectionMedia(selectList)// 是否传入已选图片 List
                .previewEggs(false)// 预览图片时不增强左右滑动体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void initOpenAlbum() {
        // Gallery version of the same single 1:1 cropped, compressed pick. It shows four images
        // per row, hides the camera tile and returns under the same request code as the camera.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框(注意此属性是针对于圆形裁剪 circleDimmedLayer(true)模式下，设为false时则可去掉那个白色的框) true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪(circleDimmedLayer)设置为true时才有效 true or false
                .openClickSound(false)// 关闭点击声音
                .selectionMedia(selectList)// 是否传入已选图片 List
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled. Cancelling the picker leaves the dialog open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // This local list hides the selectList field; only the first item is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        if (media != null) {
                            // Only an item marked as compressed goes on. Its compressed file path
                            // is what gets uploaded, and any other item is ignored.
                            if (media.isCompressed()) {
                                String path = media.getCompressPath();
                                // The path goes through the handler as message 0, which starts
                                // initUploadPicture.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = path;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The Handler is created with the fragment on the main thread, so the messages run there.
     * Message 0 uploads a local file, message 1 receives the server path of that upload and starts
     * the edit request, and message 2 saves the picked address.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://上传图片
                    String msgObj = (String) msg.obj;
                    initUploadPicture(msgObj);
                    break;
                case 1://上传头像
                    String imgPath = (String) msg.obj;
                    // headImgPath is set before the edit request starts, so the success callback
                    // loads the new image.
                    headImgPath = "https://api.example/" + imgPath;
                    initStartUpImg(imgPath);
                    break;
                case 2://更新所在地地址
                    initUpdateAddress();
                    break;
            }
        }
    };

    /****************** 更新所在地 *****************************/
    private void initUpdateAddress() {
        // Shows a progress indicator and sends id, province, city and county through getEncRSAStr
        // to user_edit. On success it broadcasts UPDATEUSERINFOACTION, which this fragment's own
        // receiver answers with getPersonInfo.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        if (!getActivity().isFinishing()) {
            showProgress("加载中...");
        }
        // The map takes Object values so that county can be the integer 0 rather than a string.
        Map<String, Object> map = new HashMap<>();
        map.put("id", hxname);
        if (provinceId != null && !provinceId.isEmpty()) {
            map.put("province", provinceId);
        }
        if (cityId != null && !cityId.isEmpty()) {
            map.put("city", cityId);
        }
        // Empty, null and "0" county ids are all sent as the number 0. For example, picking a city
        // with no counties sets areaId to "" and sends county 0.
        if (areaId == null || areaId.isEmpty() || areaId.equals("0")) {
            map.put("county", 0);
        } else {
            map.put("county", areaId);
        }
        String encRSAStr = getEncRSAStr(map);
        Map<String, String> map1 = new HashMap<>();
        map1.put("data", encRSAStr);
        map1.put("token", token);
        String json = new Gson().toJson(map1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateAddressMap=" + map.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest
                .getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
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
                        // The progress from the start of this method is closed both here and in
                        // onError.
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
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

    /********************************更新图片*****************************************/
    private void initStartUpImg(String imgPath) {
        // Routes by updateImgCode. With 106 the avatar edit is sent, with 107 the background edit,
        // and any other value sends nothing, which leaves the upload's progress indicator open.
        if (updateImgCode == 106) {
            //修改头像
            initStartUpdateHeadImg(imgPath);
        } else if (updateImgCode == 107) {
            //修改背景图
            initStartUpdateHeadBgImg(imgPath);
        }

    }

    /****************************** 更新背景图 ***********************************/
    private void initStartUpdateHeadBgImg(String imgPath) {
        // Sends the uploaded server path as thumb, together with id, to user_edit. On success it
        // broadcasts UPDATEUSERINFOACTION and INDEXUPDATEUSERINFOACTION so this screen and others
        // reload.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, String> map = new HashMap<>();
        map.put("thumb", imgPath);
        map.put("id", hxname);
        String encRSAStr = getEncRSAStr(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("data", encRSAStr);
        map1.put("token", token);
        String json = new Gson().toJson(map1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initStartUpImgMap=" + map.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest
                .getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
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
                        // This closes the progress indicator that was opened by initUploadPicture
                        // and kept open through the handler step.
                        dismissProgress();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            UpLoadImgEntity upLoadImgEntity = new Gson().fromJson(s, UpLoadImgEntity.class);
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

    /****************************** 更新头像 ***********************************/
    private void initStartUpdateHeadImg(String imgPath) {
        // Sends the uploaded server path as img, together with hxname, to the upload endpoint. On
        // success it shows headImgPath in the head view at once and then broadcasts the same two
        // refresh actions.
        String token = PreferenceUtils.getString(getActivity(), "TOKEN");
        Map<String, String> map = new HashMap<>();
        map.put("img", imgPath);
        map.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("data", encRSAStr);
        map1.put("token", token);
        String json = new Gson().toJson(map1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initStartUpImgMap=" + map.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest
                .getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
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
                            UpLoadImgEntity upLoadImgEntity = new Gson().fromJson(s, UpLoadImgEntity.class);
                            if (upLoadImgEntity != null) {
                                int status = upLoadImgEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    //加载头像
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(R.drawable.persondefautimg)//等待时的图片
                                            .error(R.drawable.persondefautimg)//加载失败时的图片
                                            .dontAnimate();
                                    // headImgPath was set in handler case 1 before this request,
                                    // so the new image shows without waiting for the profile
                                    // reload.
                                    Glide.with(getContext()).load(headImgPath).apply(options).into(personHeadView);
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

    /****************************** 上传图片 **********************************/
    private void initUploadPicture(String path) {
        // Uploads the compressed file as a multipart part named "file". On success it posts the
        // returned server path to the handler as message 1. The progress indicator stays open
        // across that step and is closed by the edit request's callbacks; here it is closed only
        // on failure.
        if (!getActivity().isFinishing()) {
            showProgress(getString(R.string.uploadingstr));
        }
        // 创建 RequestBody，用于封装构建RequestBody
        File file = new File(path);
        // The file is read when the request body is written, on the IO thread, so its path must
        // still exist at that point.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file ，后台收到的参数名是file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The server receives the part under the key "file" with the local file name.
        Log.e(TAG, "path=" + path);
        HttpBaseRequest
                .getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
                .initUploadPicture(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "d=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        Log.e(TAG, "s=" + s);
                        // Gson returns null for a null or empty body, so that case falls to the
                        // final else and closes the progress indicator.
                        UpLoadImgEntity upLoadImgEntity = new Gson().fromJson(s, UpLoadImgEntity.class);
                        if (upLoadImgEntity != null) {
                            int status = upLoadImgEntity.getStatus();
                            if (status == BaseActivity.STATUS_OK) {
                                UpLoadImgEntity.DataBean data = upLoadImgEntity.getData();
                                if (data != null) {
                                    String img = data.getImg();
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = img;
                                    // Message.obtain reuses a pooled message. The server path goes
                                    // to handler case 1, which builds headImgPath and sends the
                                    // edit request.
                                    handler.sendMessage(message);
                                } else {
                                    dismissProgress();
                                }
                            } else {
                                dismissProgress();
                                // A status other than STATUS_OK closes the progress indicator
                                // before handResponse runs.
                                handResponse(status);
                            }
                        } else {
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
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
