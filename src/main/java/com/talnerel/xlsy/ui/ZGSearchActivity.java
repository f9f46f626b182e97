/*
 * Keyword search over halls. The keyboard's search action starts a request, and the returned list
 * fills a recycler whose rows open CityGoodsActivity with the tapped entry. zgSearchEntityData is
 * shared with the adapter and is cleared on every reply and every failure, so each search replaces
 * the old results. problemView shows whenever the list ends up empty, including after an error.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.SearchCityAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 专馆搜索 (opened by SelectCityFragment): finds halls by keyword and opens the one tapped.
 */
public class ZGSearchActivity extends BaseActivity {
    private String TAG = "ZGSearchActivity";

    /**
     * Empty-state view, shown when a search ends with no rows.
     */
    private RelativeLayout problemView;
    /**
     * The same instance the adapter shows, so a click position indexes the row the user sees.
     */
    private List<ZGSearchEntity.DataBean> zgSearchEntityData;
    private SearchCityAdapter searchCityAdapter;
    /**
     * Read once in onCreate and reused for every search.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgsearch);
        token = PreferenceUtils.getString(this, "TOKEN");

        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.zgssstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        problemView = findViewById(R.id.problemView);
        zgSearchEntityData = new ArrayList<>();
        RecyclerView searchCityRecyclerView = findViewById(R.id.searchCityRecyclerView);
        searchCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchCityAdapter = new SearchCityAdapter(this, zgSearchEntityData);
        searchCityRecyclerView.setAdapter(searchCityAdapter);
        searchCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole entry is passed under "zGSearchEntity" with action
                // "SearchToCityGoodsAct".
                ZGSearchEntity.DataBean dataBean = zgSearchEntityData.get(position);
                Intent intent = new Intent(ZGSearchActivity.this, CityGoodsActivity.class);
                intent.setAction("SearchToCityGoodsAct");
                intent.putExtra("zGSearchEntity", dataBean);
                startActivity(intent);
            }
        });

        EditText searchEditText = findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request; other editor actions fall through to
                // the return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = (v.getText() + "").trim();
                    // Trimmed first, so a keyword of only spaces counts as empty and gets the
                    // toast instead of a request.
                    if (keyWord.length() < 1) {
                        Toast.makeText(ZGSearchActivity.this, "请输入至少一个词汇", Toast.LENGTH_SHORT).show();
                    } else {
                        // The keyboard is hidden before the request starts.
                        hideSoftKeyBoard();
                        initSearchKeyWords(keyWord);
                    }
                }
                // False leaves the action unconsumed, so the editor's default handling still runs
                // after this.
                return false;
            }
        });
    }

    // Searches the halls for the keyword
    private void initSearchKeyWords(String keyWord) {
        showProgress(getString(R.string.zghqzingstr));
        Map<String, String> paramsMap = new HashMap<>();
        // The keyword goes out as "keywords", encrypted into "data" with the token beside it; this
        // request uses a different base URL from the other screens' requests.
        paramsMap.put("keywords", keyWord);
        Map<String, String> paramsRSAMap = new HashMap<>();
        paramsRSAMap.put("data", getEncRSAStr(paramsMap));
        paramsRSAMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramsRSAMap));

        Log.e(TAG, "initSearchKeyWordsMap=" + paramsMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initSearchKeyWordss0=" + value);
                        // Cleared before parsing, so an empty reply or an error status also ends
                        // with no rows; for example, a search with 3 hits followed by one with an
                        // error status shows 0 rows and the empty-state view.
                        zgSearchEntityData.clear();
                        if (!TextUtils.isEmpty(value)) {
                            ZGSearchEntity zgSearchEntity = new Gson().fromJson(value, ZGSearchEntity.class);
                            if (zgSearchEntity.getStatus() == STATUS_OK) {
                                if (zgSearchEntity.getData() != null) {
                                    zgSearchEntityData.addAll(zgSearchEntity.getData());
                                }
                            } else {
                                handResponseBmsg(zgSearchEntity.getStatus(), zgSearchEntity.getMsg());
                            }
                        }
                        searchCityAdapter.notifyDataSetChanged();
                        // Visibility follows the final list: 0 rows gives VISIBLE, and 2 rows
                        // gives GONE.
                        problemView.setVisibility(zgSearchEntityData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        // A failure also drops the previous results and always shows the
                        // empty-state view.
                        zgSearchEntityData.clear();
                        searchCityAdapter.notifyDataSetChanged();
                        problemView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
