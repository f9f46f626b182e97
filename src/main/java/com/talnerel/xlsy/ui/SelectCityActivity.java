/*
 * Shows a two-column picker of cities and their counties, plus a keyword search, and opens
 * CityGoodsActivity for the chosen entry. City data comes either from a list held by
 * DemoApplication or, when that list is empty, from two concurrent requests: one for hot entries
 * and one for the city list. Both paths end in Handler message 0, which sorts cities by pinyin,
 * fills the left list and shows the counties of its first item through setCityContList. Hot
 * entries are turned into a pseudo-city inserted at the top of the left list. Typing in the search
 * field swaps the two columns for a result list filled by a separate request.
 */
package com.talnerel.xlsy.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.CityContAdapter;
import com.talnerel.xlsy.adapter.CityListtitleAdapter;
import com.talnerel.xlsy.adapter.SearchCityAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.DemoApplication;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.SimpleDividerItemDecoration;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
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

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {
    private String TAG = SelectCityActivity.class.getSimpleName();

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call has run.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.leftListView)
    ListView leftListView;
    @BindView(R.id.rightListView)
    ListView rightListView;
    @BindView(R.id.searchCityRecyclerView)
    RecyclerView searchCityRecyclerView;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.leftAndRightLinear)
    LinearLayout leftAndRightLinear;
    @BindView(R.id.searchCityRelativeLayout)
    RelativeLayout searchCityRelativeLayout;
    @BindView(R.id.problemView)
    RelativeLayout problemView;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;

    /**
     * Id and name of the current city, read by setCityContList for its leading row, so they must
     * be set before it is called; a right-list click overwrites cityId with a county id.
     */
    private String cityId;
    private String hxname;
    private String token;
    private String cityname;
    private String countyname;
    //城市商品集合
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityData;
    /**
     * Receives the hot pseudo-city and every list passed through message 0; onDestroy hands it to
     * DemoApplication and onResume empties it.
     */
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityDataApp;
    /**
     * The latest city source, either the DemoApplication list or the city request's data, read by
     * the handler when message 0 arrives.
     */
    private List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityDataThis;
    /**
     * Backs the right adapter; setCityContList clears and refills it in place and never reassigns
     * it.
     */
    private List<CityGoodsSelectEntity.DataBean.CountylistBean> countylist;

    private CityContAdapter cityContAdapter;
    private CityListtitleAdapter cityListtitleAdapter;

    private SearchCityAdapter searchCityAdapter;
    //专馆集合
    private List<ZGSearchEntity.DataBean> zgSearchEntityData;
    /**
     * Hot entries from the hot request, null until that request returns OK; when non-empty,
     * setCityContList adds no leading city row and row 0 clicks can open as hot entries.
     */
    private List<ZGSearchEntity.DataBean> hotZGEntityData;

    /**
     * Sorting dialog, built lazily by the handler and dismissed by setCityContList or by the early
     * branches of initSortCity.
     */
    private ProgressDialog theBar;
    /**
     * True when the data came from DemoApplication; such data is neither sorted by initSortCity
     * nor given a leading city row.
     */
    private boolean isAppTag;
    /**
     * Holds every request subscription so that onDestroy can end them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        // Must run after setContentView so the bound views exist; every view use below depends on
        // it.
        ButterKnife.bind(this);

        //环信名称
        hxname = PreferenceUtils.getString(this, "HXNAME");
        // The token goes into the body of every request below, so it is read before any of them
        // start.
        token = PreferenceUtils.getString(this, "TOKEN");

        // The text watcher uses zgSearchEntityData and searchCityAdapter, which initSetView
        // creates on the next call; nothing here changes the text in between.
        initSetLinsener();

        initSetView();

        initTitle();

        getApplicationCity();//获取Application城市列表

    }

    /**
     * Chooses the data source: a non-empty DemoApplication list is used through message 0,
     * otherwise a progress dialog is shown and the hot and city requests start together, with no
     * ordering between their replies.
     */
    private void getApplicationCity() {
        cityGoodsSelectEntityDataThis = DemoApplication.getCityGoodsSelectEntityData();
        if (cityGoodsSelectEntityDataThis != null && cityGoodsSelectEntityDataThis.size() > 0) {
            Log.e(TAG, "cityGoodsSelectEntityDataThis.SIZE=" + cityGoodsSelectEntityDataThis.size());
            isAppTag = true;
            // Posting rather than calling defers sorting and list filling until the main thread
            // returns to its message loop, after onCreate has finished.
            handler.sendEmptyMessage(0);
        } else {
            isAppTag = false;
            showProgress(getString(R.string.citygetingstr));//获取城市数据中...
            // The replies may come in either order. If hot arrives first it sits at left index 0
            // and becomes the first selection; if cities arrive first, initSetHotZG later inserts
            // hot above them and replaces the right list with hot entries.
            initGetHotZG();
            initGetCityData();//网络请求数据
        }

    }

    private void initSetLinsener() {

        //键盘事件
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action sends a request; returning false lets the
                // editor's default handling of the action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    Log.e(TAG, "点击搜索");

                    // Appending an empty string turns the CharSequence into a String; a keyword of
                    // only spaces has length of at least one and is sent unchanged.
                    String keyWord = v.getText() + "";

                    if (keyWord.length() < 1) {
                        Toast.makeText(SelectCityActivity.this, "请输入至少一个词汇", Toast.LENGTH_SHORT).show();
                    } else {
                        initSearchKeyWords(keyWord);
                    }

                }
                return false;
            }
        });

        //editText监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text swaps the columns for the search panel; clearing the field
                // also clears old results so they are not shown again when the user starts typing
                // a new query.
                if (s.length() > 0) {
                    leftAndRightLinear.setVisibility(View.GONE);
                    searchCityRelativeLayout.setVisibility(View.VISIBLE);

                } else {

                    zgSearchEntityData.clear();
                    searchCityAdapter.notifyDataSetChanged();

                    leftAndRightLinear.setVisibility(View.VISIBLE);
                    searchCityRelativeLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    //查询专馆数据
    private void initSearchKeyWords(String keyWord) {

        // The keyword map is passed to getEncRSAStr and its result is sent under "data" together
        // with the token, serialized as JSON.
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("keywords", keyWord);

        String encRSAStr = getEncRSAStr(paramsMap);

        Map<String, String> paramsRSAMap = new HashMap<>();
        paramsRSAMap.put("data", encRSAStr);
        paramsRSAMap.put("token", token);

        String json = new Gson().toJson(paramsRSAMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, "initSearchKeyWordsMap=" + paramsMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each subscription is added to disposables so that onDestroy can end it.
                        disposables.add(d);
                        Log.e(TAG, "initSearchKeyWordsd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {

                        dismissProgress();

                        Log.e(TAG, "initSearchKeyWordss0=" + value);
                        // Only an OK status with a non-empty list replaces the results and hides
                        // problemView; every other outcome, including an empty reply, an
                        // unparsable reply, a non-OK status and onError, clears the list and shows
                        // problemView.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            ZGSearchEntity zgSearchEntity = new Gson().fromJson(value, ZGSearchEntity.class);
                            if (zgSearchEntity != null) {
                                //http返回状态码
                                int statusHttp = zgSearchEntity.getStatus();
                                if (statusHttp == STATUS_OK) {
                                    List<ZGSearchEntity.DataBean> zgsData = zgSearchEntity.getData();
                                    if (zgsData != null && zgsData.size() > 0) {
                                        //解析数据
                                        zgSearchEntityData.clear();
                                        zgSearchEntityData.addAll(zgsData);
                                        searchCityAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.GONE);
                                    } else {//没有商品
                                        zgSearchEntityData.clear();
                                        searchCityAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    zgSearchEntityData.clear();
                                    searchCityAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                }
                            } else {//数据解析出错
                                zgSearchEntityData.clear();
                                searchCityAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        } else {//服务器未返回数据
                            zgSearchEntityData.clear();
                            searchCityAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        zgSearchEntityData.clear();
                        searchCityAdapter.notifyDataSetChanged();
                        problemView.setVisibility(View.VISIBLE);

                        dismissProgress();

                        Log.e(TAG, "initSearchKeyWordse=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initSearchKeyWordsComplete");
                    }
                });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.dfzgstr));//地方专馆
        titleBar.setLeftImageResource(R.drawable.btn_return);
        // The back arrow only finishes this activity; onDestroy then hands the collected list to
        // DemoApplication.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSetView() {

        // Created before either data path runs, since both initSetHotZG and the handler append to
        // it.
        cityGoodsSelectEntityDataApp = new ArrayList<>();

        //搜索
        zgSearchEntityData = new ArrayList<>();
        searchCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        // The divider thickness is 0.25 dp converted to pixels for this screen.
        searchCityRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, dividerDrawable, DisplayUtils.dip2px(this, 0.25f))
        );
        searchCityAdapter = new SearchCityAdapter(this, zgSearchEntityData);
        searchCityRecyclerView.setAdapter(searchCityAdapter);

        //监听专馆item
        searchCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes zgSearchEntityData directly, so the adapter rows must match
                // that list one to one.
                ZGSearchEntity.DataBean dataBean = zgSearchEntityData.get(position);
                if (dataBean != null) {
                    String zgId = dataBean.getId();
                    String zgName = dataBean.getTitle();
                    String zgIco = dataBean.getIco();

                    Intent intent = new Intent(SelectCityActivity.this, CityGoodsActivity.class);
                    intent.setAction("SearchToCityGoodsAct");
                    intent.putExtra("zgId", zgId);
                    intent.putExtra("zgName", zgName);
                    intent.putExtra("zgIco", zgIco);
                    // The whole bean is sent along with its id, title and icon; putExtra needs it
                    // to be Serializable or Parcelable.
                    intent.putExtra("zGSearchEntity", dataBean);
                    startActivity(intent);
                }
            }
        });


        //遍历左侧城市
        cityGoodsSelectEntityData = new ArrayList<>();
        cityListtitleAdapter = new CityListtitleAdapter(this, cityGoodsSelectEntityData);
        leftListView.setAdapter(cityListtitleAdapter);
        leftListView.setSelection(0);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // Ignores clicks that arrive while the left list is still empty.
                if (cityGoodsSelectEntityData != null && cityGoodsSelectEntityData.size() > 0) {
                    //设置当前条目
                    cityListtitleAdapter.setSelectedNum(pos);
                    cityListtitleAdapter.notifyDataSetChanged();

                    CityGoodsSelectEntity.DataBean dataBean = cityGoodsSelectEntityData.get(pos);
                    if (dataBean != null) {
                        // cityId and cityname are set before setCityContList reads them. Example:
                        // with no hot entries, picking a city named X with counties [c, b] shows
                        // rows [X, b, c].
                        cityId = dataBean.getId();
                        cityname = dataBean.getCityname();
                        List<CityGoodsSelectEntity.DataBean.CountylistBean> countylistTemo = dataBean.getCountylist();
                        //城市集合
                        setCityContList(countylistTemo);
                    }
                }
            }
        });

        //填充右侧城市
        countylist = new ArrayList<>();
        cityContAdapter = new CityContAdapter(this, countylist);
        rightListView.setAdapter(cityContAdapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 is handled apart because of how setCityContList builds the list. With hot
                // entries loaded there is no leading city row, and row 0 of the hot list opens with
                // "HotToCityGoodsAct", passing id and name. Otherwise it opens with
                // "ToCityGoodsAct", passing only countyname.
                if (position == 0) {//跳转热门专馆

                    // The hot branch also needs left item 0 to be selected; initSetHotZG stored
                    // each hot entry's title in countyname, which is sent here as zgName.
                    if (hotZGEntityData != null && hotZGEntityData.size() > 0 && cityListtitleAdapter.getSelectedNum() == 0) {

                        CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = countylist.get(position);
                        if (countylistBean != null) {
                            String zgId = countylistBean.getId();
                            String zgName = countylistBean.getCountyname();

                            Intent intent = new Intent(SelectCityActivity.this, CityGoodsActivity.class);
                            intent.setAction("HotToCityGoodsAct");
                            intent.putExtra("zgId", zgId);
                            intent.putExtra("zgName", zgName);
                            startActivity(intent);
                        }
                    } else {
                        CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = countylist.get(position);

                        if (countylistBean != null) {
                            // Overwrites cityId with the county id, though only countyname is put
                            // in the intent.
                            cityId = countylistBean.getId();
                            countyname = countylistBean.getCountyname();

                            Intent intent = new Intent(SelectCityActivity.this, CityGoodsActivity.class);
                            intent.setAction("ToCityGoodsAct");
                            intent.putExtra("countyname", countyname);
                            startActivity(intent);
                        }
                    }
                } else {//跳转城市专馆
                    CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = countylist.get(position);

                    if (countylistBean != null) {
                        cityId = countylistBean.getId();
                        countyname = countylistBean.getCountyname();

                        Intent intent = new Intent(SelectCityActivity.this, CityGoodsActivity.class);
                        intent.setAction("ToCityGoodsAct");
                        intent.putExtra("countyname", countyname);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //热门专馆
    private void initGetHotZG() {
        //条件参数
        Map<String, String> paramsMap = new HashMap<>();
        getEncRSAStr(paramsMap);
        //网络参数
        Map<String, String> paramsRSAMap = new HashMap<>();
        // The body carries only the token, with no other parameters.
        paramsRSAMap.put("token", token);
        String json = new Gson().toJson(paramsRSAMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, "initGetHotZGMap=" + paramsMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetHotZGd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {

                        Log.e(TAG, "initGetHotZGs0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            ZGSearchEntity zgSearchEntity = new Gson().fromJson(value, ZGSearchEntity.class);
                            if (zgSearchEntity != null) {
                                //http返回状态码
                                int statusHttp = zgSearchEntity.getStatus();
                                // A non-OK status or an empty list leaves both lists as they are;
                                // hotZGEntityData is still assigned, and setCityContList treats an
                                // empty list the same as null.
                                if (statusHttp == STATUS_OK) {

                                    hotZGEntityData = zgSearchEntity.getData();
                                    if (hotZGEntityData != null && hotZGEntityData.size() > 0) {

                                        //初始化热门专馆
                                        initSetHotZG(hotZGEntityData);
                                    }
                                }
                            }
                        }
                    }

                    // A failed hot request leaves hotZGEntityData unset, so the right list
                    // falls back to a leading city row. The progress dialog is left to the city
                    // request to dismiss.
                    @Override
                    public void onError(@NonNull Throwable e) {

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
     * Wraps hot entries as a pseudo-city: each entry's id and title become a county's id and name,
     * under a city named with a fixed label.
     */
    private void initSetHotZG(List<ZGSearchEntity.DataBean> zg) {
        if (zg != null && zg.size() > 0) {

            CityGoodsSelectEntity.DataBean dataBeanHot = new CityGoodsSelectEntity.DataBean();
            dataBeanHot.setCityname("热门专馆");
            List<CityGoodsSelectEntity.DataBean.CountylistBean> countylistBeanList = new ArrayList<>();
            for (ZGSearchEntity.DataBean dataBean : zg) {
                String id = dataBean.getId();
                String title = dataBean.getTitle();

                CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = new CityGoodsSelectEntity.DataBean.CountylistBean();
                countylistBean.setId(id);
                countylistBean.setCountyname(title);

                countylistBeanList.add(countylistBean);
            }
            dataBeanHot.setCountylist(countylistBeanList);
            // Index 0 places it above any cities already loaded; the same bean goes to the App
            // list so DemoApplication also receives it.
            cityGoodsSelectEntityData.add(0, dataBeanHot);
            cityListtitleAdapter.notifyDataSetChanged();

            cityGoodsSelectEntityDataApp.add(0, dataBeanHot);

            // Replaces the right list with the hot entries whichever city was shown before; since
            // hotZGEntityData is now non-empty, no leading city row is added.
            setCityContList(countylistBeanList);
        }
    }

    //查询城市列表
    private void initGetCityData() {

        //条件参数
        Map<String, String> paramsMap = new HashMap<>();
        getEncRSAStr(paramsMap);

        //网络参数
        Map<String, String> paramsRSAMap = new HashMap<>();
        paramsRSAMap.put("token", token);
        String json = new Gson().toJson(paramsRSAMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, "initGetCityDataMap=" + paramsMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .city_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetCityDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {

                        // Any reply ends the loading dialog; the handler then shows its own
                        // sorting dialog.
                        dismissProgress();

                        Log.e(TAG, "initGetCityDatas0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            CityGoodsSelectEntity goodsSelectEntity = new Gson().fromJson(value, CityGoodsSelectEntity.class);
                            if (goodsSelectEntity != null) {
                                //http返回状态码
                                int statusHttp = goodsSelectEntity.getStatus();
                                if (statusHttp == STATUS_OK) {
                                    cityGoodsSelectEntityDataThis = goodsSelectEntity.getData();
                                    // An OK reply with an empty list posts nothing, so both lists
                                    // stay as they are.
                                    if (cityGoodsSelectEntityDataThis != null && cityGoodsSelectEntityDataThis.size() > 0) {
                                        //填充数据
                                        handler.sendEmptyMessage(0);
                                    }
                                } else {
                                    //http返回信息
                                    String statusMsg = goodsSelectEntity.getMsg();
                                    //处理异常
                                    handResponseBmsg(statusHttp, statusMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // A failure dismisses the loading dialog and leaves the lists as they are;
                        // nothing here sends the request again.
                        dismissProgress();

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
     * Sorts server data by the pinyin of city names, appends it to the left list after any hot
     * entry, then shows the counties of left item 0. Each early branch dismisses the sorting
     * dialog itself, because setCityContList, which normally does that, is not reached.
     */
    private void initSortCity(List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityData) {

        if (cityGoodsSelectEntityData != null && cityGoodsSelectEntityData.size() > 0) {
            if (!isAppTag) {
                // Sorts the passed list in place, so the App list, filled from the same list after
                // this call, keeps this order.
                Collections.sort(cityGoodsSelectEntityData, new ProPinyinComparator());
            }

            this.cityGoodsSelectEntityData.addAll(cityGoodsSelectEntityData);
            cityListtitleAdapter.notifyDataSetChanged();

            if (this.cityGoodsSelectEntityData != null && this.cityGoodsSelectEntityData.size() > 0) {

                // Item 0 is the hot pseudo-city when hot entries arrived first, otherwise the
                // alphabetically first city.
                CityGoodsSelectEntity.DataBean dataBean = this.cityGoodsSelectEntityData.get(0);
                if (dataBean != null) {
                    cityId = dataBean.getId();
                    cityname = dataBean.getCityname();
                    List<CityGoodsSelectEntity.DataBean.CountylistBean> countylistTemo = dataBean.getCountylist();

                    //城市集合
                    setCityContList(countylistTemo);
                } else {
                    if (theBar != null) {
                        if (theBar.isShowing()) {
                            theBar.dismiss();
                        }
                    }
                }
            } else {
                if (theBar != null) {
                    if (theBar.isShowing()) {
                        theBar.dismiss();
                    }
                }
            }
        } else {
            if (theBar != null) {
                if (theBar.isShowing()) {
                    theBar.dismiss();
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor during construction on the main thread, so its
     * messages run on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // The dialog is created once and reused on later messages; it can be cancelled by
                // the user.
                if (theBar == null) {
                    theBar = new ProgressDialog(SelectCityActivity.this);
                    theBar.setMessage(getString(R.string.paixuzhongingstr));//排序中
                    theBar.setIndeterminate(true);
                    theBar.setCancelable(true);
                }
                theBar.setMessage(getString(R.string.paixuzhongingstr));//排序中
                theBar.show();

                initSortCity(cityGoodsSelectEntityDataThis);
                // Runs after initSortCity, so on the server path the App list receives the cities
                // already sorted.
                cityGoodsSelectEntityDataApp.addAll(cityGoodsSelectEntityDataThis);//app数据源
            }
        }
    };

    /**
     * Rebuilds the right list from an optional leading row for the current city followed by the
     * given counties sorted by pinyin. The leading row, built from cityname and cityId, is added
     * only when there are no hot entries and the data did not come from DemoApplication. Example:
     * cityname X with counties [c, b] gives [X, b, c]; with hot entries loaded it gives [b, c].
     * Both branches end by dismissing the sorting dialog.
     */
    public void setCityContList(List<CityGoodsSelectEntity.DataBean.CountylistBean> countylistBeanList) {

        countylist.clear();
        //先设置第一条为当前城市
        if (hotZGEntityData == null || hotZGEntityData.size() <= 0) {//热门专馆没数据
            if (!isAppTag) {
                CityGoodsSelectEntity.DataBean.CountylistBean countylistBeanOne = new CityGoodsSelectEntity.DataBean.CountylistBean();
                countylistBeanOne.setCountyname(cityname);
                countylistBeanOne.setId(cityId);
                countylist.add(countylistBeanOne);
            }
        }

        if (countylistBeanList != null && countylistBeanList.size() > 0) {
            // Sorts the list passed in, in place, before copying it into countylist.
            Collections.sort(countylistBeanList, new CityPinyinComparator());
            countylist.addAll(countylistBeanList);//数据源
            cityContAdapter.notifyDataSetChanged();

            if (theBar != null) {
                if (theBar.isShowing()) {
                    theBar.dismiss();
                }
            }
        } else {
            cityContAdapter.notifyDataSetChanged();
            if (theBar != null) {
                if (theBar.isShowing()) {
                    theBar.dismiss();
                }
            }
        }
    }

    /**
     * Orders county beans by a pinyin key of their names, compared with String.compareTo, that is
     * by UTF-16 code unit, so case and punctuation affect the order.
     */
    public class CityPinyinComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {

            CityGoodsSelectEntity.DataBean.CountylistBean dataBean1 = (CityGoodsSelectEntity.DataBean.CountylistBean) o1;
            CityGoodsSelectEntity.DataBean.CountylistBean dataBean2 = (CityGoodsSelectEntity.DataBean.CountylistBean) o2;
            String countyname1 = dataBean1.getCountyname();
            String countyname2 = dataBean2.getCountyname();

            String l1 = getPingYin(countyname1);
            String l2 = getPingYin(countyname2);

            return l1.compareTo(l2);//字符串按字母顺序排
        }

        //把汉字转成拼音
        public String getPingYin(String inputString) {

            // Builds the key one character at a time: a character from U+4E00 to U+9FA5 becomes
            // its first pinyin reading, lowercase and toneless, with ü written as v; a character
            // strictly between 'A' and 'Z' is appended; anything else is appended unchanged.
            // Example: "Beijing" gives "beijing". An exception ends the loop and the key built so
            // far is returned.
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            // trim runs outside the try, so a null name throws out of compare and out of
            // Collections.sort.
            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (int i = 0; i < input.length; i++) {
                    if (java.lang.Character.toString(input[i]).matches(
                            "[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                                input[i], format);
                        output += temp[0];//这里注意有的字符没有读音会自动返回null
                    } else if (input[i] > 'A' && input[i] < 'Z') {
                        output += java.lang.Character.toString(input[i]);
                        // Lowercases the whole key built so far, including characters appended
                        // earlier by the last branch.
                        output = output.toLowerCase();
                    } else {
                        output += java.lang.Character.toString(input[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            return output;//把汉字转成拼音，并且返回
        }
    }

    /**
     * Same key as CityPinyinComparator, applied to the cityname of city beans; initSortCity uses
     * it only for data that did not come from DemoApplication.
     */
    public class ProPinyinComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {

            CityGoodsSelectEntity.DataBean dataBean1 = (CityGoodsSelectEntity.DataBean) o1;
            CityGoodsSelectEntity.DataBean dataBean2 = (CityGoodsSelectEntity.DataBean) o2;
            String cityname1 = dataBean1.getCityname();
            String cityname2 = dataBean2.getCityname();

            String l1 = getPingYin(cityname1);
            String l2 = getPingYin(cityname2);

            return l1.compareTo(l2);//字符串按字母顺序排
        }

        //把汉字转成拼音
        public String getPingYin(String inputString) {

            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            // As in CityPinyinComparator, a null city name throws here, before the try.
            char[] input = inputString.trim().toCharArray();
            String output = "";

            try {
                for (int i = 0; i < input.length; i++) {
                    if (java.lang.Character.toString(input[i]).matches(
                            "[\\u4E00-\\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                                input[i], format);
                        output += temp[0];//这里注意有的字符没有读音会自动返回null
                    } else if (input[i] > 'A' && input[i] < 'Z') {
                        output += java.lang.Character.toString(input[i]);
                        output = output.toLowerCase();
                    } else {
                        output += java.lang.Character.toString(input[i]);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            return output;//把汉字转成拼音，并且返回
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including each return from CityGoodsActivity, so the list is
        // emptied each time; after that only initSetHotZG and message 0 add to it.
        cityGoodsSelectEntityDataApp.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The collected list is handed to DemoApplication before pending messages and requests are
        // stopped below.
        DemoApplication.setCityGoodsSelectEntityDataCur(cityGoodsSelectEntityDataApp);
        // Removes the queued message 0 and ends the requests so they cannot touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
    }
}
