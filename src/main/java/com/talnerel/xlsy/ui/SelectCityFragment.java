/*
 * Shows a two-pane picker: a left list of cities, with a hot-halls entry at the top once it loads,
 * and a right list with the counties or halls of the selected left entry. Tapping a right row
 * opens CityGoodsActivity. initSetView builds both adapters over lists the fragment owns. initData
 * then starts two independent requests, hot halls and the city list, whose results arrive on the
 * main thread in either order. Hot halls are wrapped as a pseudo-city at index 0, cities go
 * through the handler into initSortCity, and setCityContList refills the right pane and broadcasts
 * DISMISSPROACTION after each refill.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.CityContAdapter;
import com.talnerel.xlsy.adapter.CityListtitleAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.DemoApplication;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectCityFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.toolBar)
    LinearLayout toolBar;

    @BindView(R.id.selectcitytopImg)
    ImageView selectcitytopImg;

    @BindView(R.id.selectcitybottnImg)
    ImageView selectcitybottnImg;

    @BindView(R.id.leftAndRightLinear)
    LinearLayout leftAndRightLinear;

    @BindView(R.id.leftListView)
    ListView leftListView;

    @BindView(R.id.rightListView)
    ListView rightListView;

    /**
     * Used only as the logcat tag.
     */
    private String TAG = "SelectCityActivity";

    //获得的市
    private String cityname;
    /**
     * cityname and cityId describe the current left selection; setCityContList uses them for the
     * leading whole-city row, and right-list clicks overwrite cityId with the tapped row's id.
     */
    private String cityId;

    //获得的县
    private List<CityGoodsSelectEntity.DataBean.CountylistBean> countylist;
    /**
     * Both adapters are built once in initSetView over lists that are afterwards only mutated in
     * place, never reassigned, so notifyDataSetChanged is enough to refresh them.
     */
    private CityListtitleAdapter cityListtitleAdapter=null;
    private CityContAdapter cityContAdapter=null;
    /**
     * Backs the left list: the hot entry sits at index 0 once it has arrived, followed by the
     * cities in server order.
     */
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityData;
    /**
     * Collects the same entries as the left list: cleared in getApplicationCity and handed to
     * DemoApplication in onDestroyView.
     */
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityDataApp;
    /**
     * City list from the latest successful response, read by the handler when message 0 arrives.
     */
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityDataThis;
    /**
     * Last hot-hall response; the right-list click treats left row 0 as halls only while this is
     * non-null and non-empty.
     */
    private List<ZGSearchEntity.DataBean> hotZGEntityData;
    /**
     * When false, setCityContList prepends a row for the whole selected city; true for the hot
     * entry and for the initial state.
     */
    private boolean isHotTag=false;
    private String countyname;
    private String hxname;
    private String token;
    /**
     * Mirrors the last onHiddenChanged value so onResume can choose the show or hide path.
     */
    private boolean hidden=false;
    /**
     * Every request's Disposable is added here so onDestroyView can cancel requests still in
     * flight.
     */
    private CompositeDisposable disposables=new CompositeDisposable();

    @Override
    public void onResume() {
        super.onResume();
        // Resizing is redone on resume only while the fragment is visible, matching the
        // onHiddenChanged branch.
        if(!hidden){
            initSetShowData();
            Log.e(TAG,"showhidden  onResume--show");
        }else{
            Log.e(TAG,"showhidden  onResume--hidden");
            initSetHideData();
        }
    }

    private void initSetShowData() {
        // Posting defers the work until after a layout pass, so getMeasuredWidth returns the
        // laid-out width rather than zero.
        selectcitytopImg.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth=selectcitytopImg.getMeasuredWidth()-selectcitytopImg.getPaddingLeft()-selectcitytopImg.getPaddingRight();
                Log.e(TAG,"measuredWidth="+measuredWidth);
                // The product and division are int arithmetic, truncated before widening to
                // double; e.g. a content width of 1000 gives 628000/1074 = 584.
                double height=measuredWidth*628/1074;
                ViewGroup.LayoutParams layoutParams=selectcitytopImg.getLayoutParams();
                layoutParams.height=(int)height;
                selectcitytopImg.setLayoutParams(layoutParams);
                selectcitytopImg.requestLayout();

                int measuredWidth2=selectcitybottnImg.getMeasuredWidth()-selectcitybottnImg.getPaddingLeft()-selectcitybottnImg.getPaddingRight();
                Log.e(TAG,"measuredWidth="+measuredWidth);
                // Same scaling for the second image: a width of 1018 gives 82, and 1000 gives
                // 82000/1018 = 80.
                double height2=measuredWidth2*82/1018;
                ViewGroup.LayoutParams layoutParams2=selectcitybottnImg.getLayoutParams();
                layoutParams2.height=(int)height2;
                selectcitybottnImg.setLayoutParams(layoutParams2);
                selectcitybottnImg.requestLayout();
            }
        });
    }

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        // Requests light status-bar icons and lets the library offset toolBar below the status
        // bar.
        ImmersionBar.with(getActivity())
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .titleBar(toolBar)
                .init();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before branching so a later onResume follows the same show or hide path.
        this.hidden=hidden;
        if(!hidden){
            initSetShowData();
            Log.e(TAG,"showhidden  onHiddenChanged--show");
        }else{
            Log.e(TAG,"showhidden  onHiddenChanged--hidden");
            initSetHideData();
        }
    }
    /**
     * Hide hook; currently does nothing.
     */
    private void initSetHideData() {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the collected entries to the application before teardown, then stops queued
        // handler work and requests.
        DemoApplication.setCityGoodsSelectEntityDataCur(cityGoodsSelectEntityDataApp);
        // Dropping pending messages keeps the handler from running initSortCity against views that
        // are gone.
        handler.removeCallbacksAndMessages(null);
        // clear disposes every pending request but keeps the container usable if the view is
        // created again.
        disposables.clear();
    }
    @Override
    protected int setLayoutId() {
        // The token read here is sent in the body of both requests.
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        return R.layout.fragment_select_city;
    }
    private void initTitl() {
        titleBar.setTitle(getString(R.string.dfzgstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        // The back button is hidden and its listener does nothing; only the right search icon
        // acts, opening ZGSearchActivity.
        titleBar.getLeftLayout().setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setRightImageResource(R.drawable.zgsousuo);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(ZGSearchActivity.class);
            }
        });
    }
    @Override
    protected void initView() {
        initSetView();
    }

    @Override
    protected void initData() {
        getApplicationCity();
    }
    @Override
    protected void initTitle() {
        initTitl();
    }
    /**
     * Relies on initSetView having already created the lists. Both requests start at once without
     * waiting on each other; cityGoodsSelectEntityDataThis is replaced when the city response
     * succeeds.
     */
    private void getApplicationCity() {
        cityGoodsSelectEntityDataApp.clear();
        cityGoodsSelectEntityDataThis = DemoApplication.getCityGoodsSelectEntityData();
        initGetHotZG();
        initGetCityData();
    }
    /**
     * Read by the right-list click to tell whether left row 0 is selected.
     */
    public int getLeftSelectPosition() {
        return leftSelectPosition;
    }
    public void setLeftSelectPosition(int leftSelectPosition) {
        this.leftSelectPosition = leftSelectPosition;
    }
    private int leftSelectPosition=0;
    /**
     * Creates the backing lists and adapters and starts with left row 0 selected and isHotTag set,
     * before any data has arrived.
     */
    private void initSetView() {
        cityGoodsSelectEntityDataApp = new ArrayList<>();
        cityGoodsSelectEntityData = new ArrayList<>();
        cityListtitleAdapter = new CityListtitleAdapter(getActivity(),cityGoodsSelectEntityData);
        leftListView.setAdapter(cityListtitleAdapter);
        leftListView.setSelection(0);
        setLeftSelectPosition(0);
        isHotTag=true;
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while the left list is still empty.
                if (cityGoodsSelectEntityData!=null && cityGoodsSelectEntityData.size()>0){
                    //给左边某个项设置选中颜色
                    setLeftSelectPosition(position);
                    cityListtitleAdapter.setSelectedNum(position);
                    cityListtitleAdapter.notifyDataSetChanged();
                    //给右边显示选中省的市的listview
                    CityGoodsSelectEntity.DataBean proCityEntity = cityGoodsSelectEntityData.get(position);
                    // Row 0 counts as the hot entry whatever it holds, so no whole-city row is
                    // added for it.
                    if(position==0){
                        isHotTag=true;
                    }else{
                        isHotTag=false;
                    }
                    cityId=proCityEntity.getId();
                    cityname=proCityEntity.getCityname();
                    if (proCityEntity!=null){
                        // For a city, setCityContList puts the city itself first, then these
                        // counties.
                        List<CityGoodsSelectEntity.DataBean.CountylistBean> citylist = proCityEntity.getCountylist();
                        setCityContList(citylist);
                    }else{
                        setCityContList(null);
                    }
                }
            }
        });
        countylist=new ArrayList<>();
        cityContAdapter = new CityContAdapter(getActivity(),countylist);
        rightListView.setAdapter(cityContAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with row 0 selected and halls loaded, a tap sends action
                // HotToCityGoodsAct with zgId and zgName; otherwise the row is a city or county
                // and only countyname is sent with ToCityGoodsAct.
                if(getLeftSelectPosition()==0){
                    if (hotZGEntityData!=null && hotZGEntityData.size()>0){
                        CityGoodsSelectEntity.DataBean.CountylistBean listBean = countylist.get(position);
                        if (listBean!=null){
                            String zgId = listBean.getId();
                            String zgName = listBean.getCountyname();
                            Intent intent=new Intent(getActivity(), CityGoodsActivity.class);
                            intent.setAction("HotToCityGoodsAct");
                            intent.putExtra("zgId",zgId);
                            intent.putExtra("zgName",zgName);
                            startActivity(intent);
                        }
                    }else {
                        // Row 0 without hall data is the first city, so it is handled like any
                        // other city row.
                        CityGoodsSelectEntity.DataBean.CountylistBean listBean = countylist.get(position);
                        if (listBean!=null){
                            cityId=listBean.getId();
                            countyname=listBean.getCountyname();
                            Intent intent=new Intent(getActivity(), CityGoodsActivity.class);
                            intent.setAction("ToCityGoodsAct");
                            intent.putExtra("countyname",countyname);
                            startActivity(intent);
                        }
                    }
                }else{
                    CityGoodsSelectEntity.DataBean.CountylistBean listBean = countylist.get(position);
                    if (listBean!=null){
                        cityId=listBean.getId();
                        countyname=listBean.getCountyname();
                        Intent intent=new Intent(getActivity(), CityGoodsActivity.class);
                        intent.setAction("ToCityGoodsAct");
                        intent.putExtra("countyname",countyname);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * 根据拼音sort排序
     */
    public class CityPinyinComparator implements Comparator<Object> {
        /**
         * Casts both arguments to CountylistBean, so only those may be compared. Names are mapped
         * to pinyin keys and compared with String.compareTo; e.g. "Ab" and "aC" become "ab" and
         * "ac", so the first sorts first.
         */
        @Override
        public int compare(Object object1, Object object2) {

            CityGoodsSelectEntity.DataBean.CountylistBean data1 = (CityGoodsSelectEntity.DataBean.CountylistBean) object1;
            CityGoodsSelectEntity.DataBean.CountylistBean data2 = (CityGoodsSelectEntity.DataBean.CountylistBean) object2;
            String datainfo1 = data1.getCountyname();
            String datainfo2 = data2.getCountyname();

            String sort1 = getPingYin(datainfo1);
            String sort2 = getPingYin(datainfo2);
            return sort1.compareTo(sort2);
        }

        /**
         * Builds a toneless lowercase key from a non-null name, trimmed first. Each character in
         * U+4E00–U+9FA5 becomes its first pinyin reading, with ü written as v. A–Z letters are
         * lowercased, and any other character is copied as is.
         */
        public String getPingYin(String inputString) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (char curchar : input) {
                    if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                        // Characters with several readings always use the first, temp[0].
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                        output += temp[0];
                    } else if (((int) curchar >= 65 && (int) curchar <= 90)) {// 如果字符是大写字母
                        output += java.lang.Character.toString(curchar);
                        // Lowercases the whole key built so far, not only the letter just added.
                        output=output.toLowerCase();// 变为小写
                    } else
                        output += java.lang.Character.toString(curchar);
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            return output;
        }
    }
    /**
     * 根据拼音sort排序
     */
    public class ProPinyinComparator implements Comparator<Object> {
        /**
         * Same key comparison as the county comparator, applied to DataBean city names.
         */
        @Override
        public int compare(Object object1, Object object2) {

            CityGoodsSelectEntity.DataBean data1 = (CityGoodsSelectEntity.DataBean) object1;
            CityGoodsSelectEntity.DataBean data2 = (CityGoodsSelectEntity.DataBean) object2;
            String datainfo1 = data1.getCityname();
            String datainfo2 = data2.getCityname();

            String sort1 = getPingYin(datainfo1);
            String sort2 = getPingYin(datainfo2);
            return sort1.compareTo(sort2);
        }

        /**
         * Independent copy of the county key function; changing one leaves the other as it is.
         */
        public String getPingYin(String inputString) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (char curchar : input) {
                    if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                        output += temp[0];
                    } else if (((int) curchar >= 65 && (int) curchar <= 90)) {// 如果字符是大写字母
                        output += java.lang.Character.toString(curchar);
                        output=output.toLowerCase();// 变为小写
                    } else
                        output += java.lang.Character.toString(curchar);
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            return output;
        }
    }

    /**
     * Posts a JSON body holding only the token. The request runs on the io scheduler and its
     * result is delivered on the main thread.
     */
    private void initGetHotZG() {
        HashMap map = new HashMap<>();
        getEncRSAStr(map);

        Map<String, Object> mapdata = new HashMap<>();
        mapdata.put("token", token);
        Gson gson = new Gson();
        String s = gson.toJson(mapdata);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),s);

        Log.e(TAG, "initGetHotZGMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address(requestBodyJson)
                .subscribeOn(Schedulers.io())//子线程中进行http请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetHotZGd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initGetHotZGs0=" + s);
                        // Only a non-empty body with STATUS_OK and a non-empty list changes the
                        // pane. The stored list is kept even when empty, which makes right-list
                        // clicks on row 0 take the city path.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            ZGSearchEntity zgSearchEntity = gson.fromJson(s, ZGSearchEntity.class);
                            if (zgSearchEntity != null) {
                                if (zgSearchEntity.getStatus() == BaseActivity.STATUS_OK) {
                                    hotZGEntityData = zgSearchEntity.getData();
                                    if (hotZGEntityData!=null && hotZGEntityData.size()>0){
                                        initSetHotZG(hotZGEntityData);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures go to handleFailure; the progress indicator is not dismissed on
                        // this path.
                        handleFailure(e);
                        Log.e(TAG, "initGetHotZGe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetHotZGComplete");
                    }
                });
    }

    /**
     * Turns each hall into a county-style row with its id and title, and groups them under one
     * fixed-label pseudo-city. Example: halls A and B give a new left row 0 and a right pane
     * showing A, B, with no leading city row because isHotTag is set.
     */
    private void initSetHotZG(List<ZGSearchEntity.DataBean> hotZGEntityData) {
        if (hotZGEntityData != null && hotZGEntityData.size() > 0) {
            CityGoodsSelectEntity.DataBean dataBean = new CityGoodsSelectEntity.DataBean();
            dataBean.setCityname("热门专馆");
            List<CityGoodsSelectEntity.DataBean.CountylistBean> countylistBeans = new ArrayList<>();
            for (ZGSearchEntity.DataBean databean : hotZGEntityData) {
                String id = databean.getId();
                String title = databean.getTitle();
                CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = new CityGoodsSelectEntity.DataBean.CountylistBean();
                countylistBean.setId(id);
                countylistBean.setCountyname(title);
                countylistBeans.add(countylistBean);
            }
            dataBean.setCountylist(countylistBeans);
            //这个是全的
            cityGoodsSelectEntityData.add(0, dataBean);
            cityListtitleAdapter.notifyDataSetChanged();

            // The collected list gets the same entry at its front, keeping both lists in the same
            // order.
            cityGoodsSelectEntityDataApp.add(0, dataBean);
            isHotTag=true;
            //默认右边是第一个项的数据
            setCityContList(countylistBeans);
        }
    }


    /**
     * Same request setup as initGetHotZG. A usable non-empty city list is passed on through the
     * handler, and every other outcome broadcasts DISMISSPROACTION so the progress indicator
     * closes.
     */
    private void initGetCityData() {
        HashMap map = new HashMap<>();
        getEncRSAStr(map);

        Map<String, Object> mapdata = new HashMap<>();
        mapdata.put("token", token);
        Gson gson = new Gson();
        String s = gson.toJson(mapdata);
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),s);

        Log.e(TAG, "initGetCityDataMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .city_list(requestBodyJson)
                .subscribeOn(Schedulers.io())//子线程中进行http请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetCityDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initGetCityDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            CityGoodsSelectEntity cityGoodsSelectEntity = gson.fromJson(s, CityGoodsSelectEntity.class);
                            if (cityGoodsSelectEntity != null) {
                                if (cityGoodsSelectEntity.getStatus() == BaseActivity.STATUS_OK) {
                                    cityGoodsSelectEntityDataThis = cityGoodsSelectEntity.getData();
                                    if (cityGoodsSelectEntityDataThis!=null && cityGoodsSelectEntityDataThis.size()>0){
                                        // Processing goes through the handler as message 0;
                                        // onDestroyView removes it if it is still queued.
                                        handler.sendEmptyMessage(0);
                                    }else{
                                        getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                                    }
                                }else{
                                    getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                                }
                            }else{
                                getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                            }
                        }else{
                            getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The dismiss broadcast comes before handleFailure, so the indicator
                        // closes even if failure handling shows something else.
                        getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                        handleFailure(e);
                        Log.e(TAG, "initGetCityDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetCityDataComplete");
                    }
                });

    }
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread building the
     * fragment; message 0 is the only one acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 ) {
                initSortCity(cityGoodsSelectEntityDataThis);
                // Cities are appended to the collected list after any hot entry, matching the left
                // list.
                cityGoodsSelectEntityDataApp.addAll(cityGoodsSelectEntityDataThis);
            }
        }
    };
    /**
     * Appends the cities after any hot entry and shows whatever is at index 0. If the halls
     * arrived first, that is still the hot entry and the right pane keeps showing halls; otherwise
     * it is the first city.
     */
    private void initSortCity(final List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityDataCur) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Each empty or missing branch broadcasts DISMISSPROACTION so the progress
                // indicator never stays up.
                if (cityGoodsSelectEntityDataCur!=null && cityGoodsSelectEntityDataCur.size()>0){
                    cityGoodsSelectEntityData.addAll(cityGoodsSelectEntityDataCur);
                    cityListtitleAdapter.notifyDataSetChanged();

                    if (cityGoodsSelectEntityData!=null && cityGoodsSelectEntityData.size()>0){
                        CityGoodsSelectEntity.DataBean dataBean = cityGoodsSelectEntityData.get(0);
                        if (dataBean!=null){
                            cityId=dataBean.getId();
                            cityname=dataBean.getCityname();
                            List<CityGoodsSelectEntity.DataBean.CountylistBean> countylist = dataBean.getCountylist();
                            //默认右边是第一个项的数据
                            setCityContList(countylist);
                        }else{
                            getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                        }
                    }else{
                        getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                    }
                }else{
                    getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
                }
            }
        }.run(); // on the calling (main) thread: the body updates adapters and views
    }
    /**
     * Refills the shared right list in place. Example: with isHotTag false, city X with counties A
     * and B shows rows X, A, B; with isHotTag true, only the given rows are shown. A null or empty
     * argument leaves just the city row, or nothing.
     */
    public void setCityContList(List<CityGoodsSelectEntity.DataBean.CountylistBean> citylist) {
        countylist.clear();
        if (!isHotTag){
            CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = new CityGoodsSelectEntity.DataBean.CountylistBean();
            countylistBean.setCountyname(cityname);
            countylistBean.setId(cityId);
            countylist.add(countylistBean);
        }
        if (citylist!=null && citylist.size()>0){
            countylist.addAll(citylist);
        }
        cityContAdapter.notifyDataSetChanged();
        // Sent after every refill, including the hall list, so whichever response fills the pane
        // first closes the progress indicator.
        getActivity().sendBroadcast(new Intent("DISMISSPROACTION"));
    }
}
