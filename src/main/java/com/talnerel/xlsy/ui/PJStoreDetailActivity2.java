/*
 * Shows one goods item and lets the user buy it directly. onCreate binds the views and disables
 * both refresh gestures. If a goodsId extra is present, it fetches goods_info with the id encoded
 * by getEncRSAStr. A successful response stores goods and fills the title, price, stock count,
 * picture banner with its "n/size" counter, and the stacked detail images. The quantity buttons
 * keep spNum between 1 and the stock kcNum. Buy now sends a user who is not logged in to
 * LoginActivity. Otherwise, once goods is loaded, it requests the freight with the stored token
 * and passes everything to SelectPayActivity through goPay.
 */
package com.talnerel.xlsy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.GoodsInfoEntity;
import com.talnerel.xlsy.entity.YunFeiEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.NoScrollWebView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;
import com.twopai.baselibrary.utils.PreferenceUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The reduced goods detail (extra goodsId): pictures, title, price, stock, quantity and buy now, which
 * fetches the freight and opens SelectPayActivity.
 */
public class PJStoreDetailActivity2 extends BaseActivity {
    private String TAG = "PJStoreDetailActivity2";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.banner_normal)
    MZBannerView bannerNormal;
    @BindView(R.id.bannerNumText)
    TextView bannerNumText;
    @BindView(R.id.bannerRel)
    RelativeLayout bannerRel;
    @BindView(R.id.pjTitleText)
    TextView pjTitleText;
    @BindView(R.id.pjPointText)
    TextView pjPointText;
    @BindView(R.id.pjPriceText)
    TextView pjPriceText;
    @BindView(R.id.pjSelectStatusText)
    TextView pjSelectStatusText;
    @BindView(R.id.pjSelectNumText)
    TextView pjSelectNumText;
    @BindView(R.id.pjSelectNumLinear)
    LinearLayout pjSelectNumLinear;
    @BindView(R.id.jfPiontNumText)
    TextView jfPiontNumText;
    @BindView(R.id.goodsDetailText)
    TextView goodsDetailText;
    @BindView(R.id.goodsDetailWebView)
    NoScrollWebView goodsDetailWebView;
    @BindView(R.id.imagesviewsLinearLayout)
    LinearLayout imagesviewsLinearLayout;
    @BindView(R.id.pjDetailInfoTwink)
    RefreshLayout pjDetailInfoTwink;
    @BindView(R.id.reduceImg)
    ImageView reduceImg;
    @BindView(R.id.reduceLinear)
    LinearLayout reduceLinear;
    @BindView(R.id.numText)
    TextView numText;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.addLinear)
    LinearLayout addLinear;
    @BindView(R.id.addAndReduceLinear)
    LinearLayout addAndReduceLinear;
    @BindView(R.id.ljgmText)
    TextView ljgmText;

    /**
     * From the intent; when null, no request is made and the screen stays empty.
     */
    private String goodsId;
    /**
     * Read from preferences on each buy-now tap, then sent in the freight request.
     */
    private String token;
    /**
     * Stays null until goods_info succeeds; while it is null, buy now does nothing for a logged-in
     * user.
     */
    private GoodsInfoEntity.DataBean goods;
    /**
     * Chosen quantity. It starts at 1, reduce never takes it below 1, and add only raises it while
     * it is below kcNum.
     */
    private int spNum = 1;
    /**
     * Stock parsed in initSetGoodsInfo; it is 0 before loading, so add is refused and spNum stays
     * 1 until the goods arrive.
     */
    private int kcNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjstore_detail2);
        ButterKnife.bind(this);
        // The banner's height is set to the screen width.
        bannerRel.getLayoutParams().height = DisplayUtils.getScreenW(this);
        pjDetailInfoTwink.setEnableRefresh(false);
        // Load-more is also switched off, so neither refresh gesture triggers anything here.
        pjDetailInfoTwink.setEnableLoadmore(false, false, null, null);
        titleBar.setTitle(getString(R.string.spxqxstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goodsId = getIntent().getStringExtra("goodsId");
        if (goodsId != null) {
            initGetGoodsInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's autoplay, which initSetGoodsInfo started, when the screen leaves the
        // foreground.
        bannerNormal.pause();
    }

    @OnClick({R.id.reduceLinear, R.id.addLinear, R.id.ljgmText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reduceLinear:
                // For example, spNum 3 becomes 2, while spNum 1 stays 1 and shows the
                // minimum-quantity toast.
                if (spNum > 1) {
                    spNum--;
                } else {
                    Toast.makeText(this, getString(R.string.gmslzswystr), Toast.LENGTH_SHORT).show();
                }
                // The text is rewritten in both branches, so it always matches spNum.
                numText.setText(spNum + "");
                break;
            case R.id.addLinear:
                // For example, with kcNum 5, spNum 4 becomes 5, but a further tap shows the
                // stock-limit toast and keeps 5.
                if (spNum < kcNum) {
                    spNum++;
                } else {
                    Toast.makeText(this, getString(R.string.gmslbncgzkcslstr), Toast.LENGTH_SHORT).show();
                }
                numText.setText(spNum + "");
                break;
            case R.id.ljgmText:
                // A missing or empty HXNAME counts as logged out and opens the login screen
                // instead of buying.
                String hxname = PreferenceUtils.getString(this, "HXNAME");
                token = PreferenceUtils.getString(this, "TOKEN");
                if (hxname == null || hxname.isEmpty()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                } else if (goods != null) {
                    initGetYunFeiInfo();
                }
                break;
        }
    }

    private void initGetGoodsInfo() {
        showProgress(getString(R.string.dataloadingstr));
        // The id goes into an inner map, which getEncRSAStr turns into the string sent as the
        // "data" field of the outer JSON.
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("id", goodsId);
        Map<String, String> map = new HashMap<>();
        map.put("data", getEncRSAStr(tempMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).goods_info(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetGoodsInfos0=" + s);
                        // An empty body only closes the progress dialog; goods stays unchanged.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        GoodsInfoEntity goodsInfoEntity = new Gson().fromJson(s, GoodsInfoEntity.class);
                        // Both an OK status and non-null data are required before goods is
                        // replaced and the views are filled.
                        if (goodsInfoEntity.getStatus() == STATUS_OK && goodsInfoEntity.getData() != null) {
                            goods = goodsInfoEntity.getData();
                            initSetGoodsInfo();
                        } else {
                            handResponseBmsg(goodsInfoEntity.getStatus(), goodsInfoEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The freight, then the pay screen. */
    private void initGetYunFeiInfo() {
        // The freight request carries only the token, not the goods id or the quantity.
        showProgress(getString(R.string.hqyfzstr));
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).getYunf(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetYunFeiInfos0=" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        YunFeiEntity yunFeiEntity = new Gson().fromJson(s, YunFeiEntity.class);
                        YunFeiEntity.DataBean data = yunFeiEntity.getData();
                        // On success, goPay receives the freight and ynum strings as the server
                        // sent them, including empty ones.
                        if (yunFeiEntity.getStatus() == STATUS_OK && data != null) {
                            goPay(data.getYunf(), data.getYnum());
                        } else {
                            handResponseBmsg(yunFeiEntity.getStatus(), yunFeiEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initSetGoodsInfo() {
        pjTitleText.setText(goods.getTitle());
        pjPriceText.setText(goods.getMoney());
        // An empty num becomes 0; otherwise the string is parsed, so "12" gives a stock of 12.
        kcNum = TextUtils.isEmpty(goods.getNum()) ? 0 : Integer.parseInt(goods.getNum());
        pjSelectNumText.setText(kcNum + "件");
        // The size is 0 when there are no thumbs, so the counter reads "0/0"; with 3 pictures it
        // starts at "1/3".
        final int size = goods.getThumb() == null ? 0 : goods.getThumb().size();
        bannerNumText.setText((size > 0 ? 1 : 0) + "/" + size);
        bannerNormal.setPages(goods.getThumb(), new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        bannerNormal.addPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index is 0-based, so the third of 3 pages shows "3/3"; size was
                // captured when the pages were set.
                bannerNumText.setText((position + 1) + "/" + size);
            }
        });
        // The text counter shows the position, so the banner's own indicator is hidden.
        bannerNormal.setIndicatorVisible(false);
        bannerNormal.start();
        // Clears earlier detail images so a repeated fill does not stack them.
        imagesviewsLinearLayout.removeAllViews();
        if (goods.getConts() != null) {
            for (String cont : goods.getConts()) {
                ImageView imageView = new ImageView(this);
                // With full width and wrap_content height, adjustViewBounds lets each image keep
                // its aspect ratio.
                imageView.setAdjustViewBounds(true);
                imagesviewsLinearLayout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load("https://api.example/" + cont).into(imageView);
            }
        }
    }

    private void goPay(String yunf, String ynum) {
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.setAction("ToPayAct");
        // An empty ynum or yunf is replaced by "0.0" so the pay screen always gets a value.
        intent.putExtra("ynum", TextUtils.isEmpty(ynum) ? "0.0" : ynum);
        intent.putExtra("yunf", TextUtils.isEmpty(yunf) ? "0.0" : yunf);
        // kcNum is sent as a String but spNum as an int, so the receiver must read each with the
        // matching getter.
        intent.putExtra("kcNum", kcNum + "");
        intent.putExtra("money", goods.getMoney());
        intent.putExtra("gid", goods.getId());
        intent.putExtra("catid", goods.getCatid());
        intent.putExtra("spNum", spNum);
        // The list picture is sent as a full URL, built from the host plus goods.getImg().
        intent.putExtra("logoImg", "https://api.example/" + goods.getImg());
        intent.putExtra("logoTitle", goods.getTitle());
        startActivity(intent);
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * The banner's page holder. createView inflates banner_item and keeps its ImageView, and
     * onBind loads the thumb path, prefixed with the host, into that view, so onBind relies on
     * createView having run first for this holder.
     */
    public class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the banner attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String thumb) {
            Glide.with(context).load("https://api.example/" + thumb).into(mImageView);
        }
    }
}
