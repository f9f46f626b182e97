/*
 * Shows the detail screen for one goods item: it fetches the item by the id carried in the
 * launching intent, fills price, stock, agent and wholesale fields, a swipeable thumbnail banner
 * and a column of detail images, and lets the user pick a quantity, add to cart, apply as agent,
 * share or buy. Each network call posts a JSON body, usually a string from getEncRSAStr plus the
 * stored token, through Retrofit and RxJava, with results handled on the main thread. A successful
 * item fetch sends message 1 to the handler, which fills the views and then loads detail images
 * one by one through message 0. Buying first fetches shipping data and then opens one of two
 * payment activities. A GOODSINFOUPDATEACTION broadcast, registered in onCreate and unregistered
 * in onDestroy, refetches the item.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.GoodsInfoEntity;
import com.talnerel.xlsy.entity.PJSCFLItemEntity;
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.entity.ShareDataEntity;
import com.talnerel.xlsy.entity.YunFeiEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.NoScrollWebView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.dialog.BaseDialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PJStoreDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "PJStoreDetailActivity";
    @BindView(R.id.bannerRel)
    RelativeLayout bannerRel;

    @BindView(R.id.bannerNumText)
    TextView bannerNumText;

    @BindView(R.id.ghsLinear)
    RelativeLayout ghsLinear;

    @BindView(R.id.ckplText)
    TextView ckplText;

    @BindView(R.id.sqdlText)
    TextView sqdlText;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.pjDetailInfoTwink)
    RefreshLayout pjDetailInfoTwink;
    @BindView(R.id.banner_normal)
    MZBannerView bannerNormal;
    @BindView(R.id.imagesviewsLinearLayout)
    LinearLayout imagesviewsLinearLayout;
    @BindView(R.id.goodsDetailWebView)
    NoScrollWebView goodsDetailWebView;
    @BindView(R.id.goodsDetailText)
    TextView goodsDetailText;
    @BindView(R.id.ljgmText)
    TextView ljgmText;
    private PJSCFLItemEntity.DataBean pJItemStoreEntity;
    private PJSCZYEntity.DataBean.GoodslistBean pJStoreEntity;
    @BindView(R.id.pjTitleText)
    TextView pjTitleText;
    @BindView(R.id.pjPointText)
    TextView pjPointText;
    @BindView(R.id.pjPriceText)
    TextView pjPriceText;
    @BindView(R.id.reduceLinear)
    LinearLayout reduceLinear;
    @BindView(R.id.reduceImg)
    ImageView reduceImg;
    @BindView(R.id.pjSelectStatusText)
    TextView pjSelectStatusText;
    @BindView(R.id.pjSelectNumText)
    TextView pjSelectNumText;
    @BindView(R.id.qianText)
    TextView qianText;
    @BindView(R.id.addLinear)
    LinearLayout addLinear;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.pjSelectNumLinear)
    LinearLayout pjSelectNumLinear;
    @BindView(R.id.addAndReduceLinear)
    LinearLayout addAndReduceLinear;
    @BindView(R.id.numText)
    TextView numText;
    @BindView(R.id.ljleftgmText)
    TextView ljleftgmText;
    /**
     * Banner pages built from the item's thumb list; created once in onCreate and cleared and
     * refilled on every item fetch, so the banner adapter and the page counter always read the
     * same list.
     */
    private List<PJSCZYEntity.DataBean.GoodslistBean.ImglistBean> bannerLists;
    @BindView(R.id.dlLinear)
    LinearLayout dlLinear;
    @BindView(R.id.ckplLinear)
    LinearLayout ckplLinear;
    @BindView(R.id.dljpjPriceText)
    TextView dljpjPriceText;
    @BindView(R.id.dljqianText)
    TextView dljqianText;
    @BindView(R.id.goumaiWholeLinear)
    LinearLayout goumaiWholeLinear;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.ckplRela)
    RelativeLayout ckplRela;
    @BindView(R.id.pfNumText)
    TextView pfNumText;
    @BindView(R.id.pfMoneyText)
    TextView pfMoneyText;
    @BindView(R.id.pfLinear)
    LinearLayout pfLinear;
    /**
     * Holds whichever dialog was opened last (share sheet or confirm dialog), so the click
     * handlers dismiss the one currently shown.
     */
    private BaseDialog dialog;
    /**
     * Intent action recorded by getIntentData; it decides which buy buttons are hidden, is passed
     * on to the payment screen as ckTagAction, and makes back navigation open PJStoreZYActivity
     * for the GGBanner entry.
     */
    private String action;
    /**
     * Agent flag from the item data; when it is 1 the agent price dlmoney replaces money for
     * ordering and the agent row is shown.
     */
    private int isDLInt;
    private String gid;
    private String content;
    /**
     * Detail image paths from the item data, copied into goodsDetailItemIms before the sequential
     * image loading starts.
     */
    private List<String> conts;
    /**
     * Price string sent to the payment screen; defaults to "0" when the server sends nothing and
     * is overwritten by dlmoney for agents.
     */
    private String money = "0";
    private String dlmoney;
    /**
     * Full image address of the item, built by prefixing the server path, used for the share card
     * and handed to the payment screen.
     */
    private String logoImg;
    private String logoTitle;
    private String moneymy = "0";
    private String hxname;
    private String token;
    /**
     * Screen width in pixels; the banner container is sized from it so the banner is square.
     */
    private int screenW;
    private int bannerH;
    private String addresss;
    private String regmoney = "0";
    private String address;
    /**
     * Chosen purchase quantity, kept between 1 and the stock count by the plus and minus handlers.
     */
    private int spNum = 1;
    /**
     * Stock count as a string from the item data; parsed with Integer.parseInt when the plus
     * button checks the upper bound.
     */
    private String kcNum = "0";
    /**
     * Shipping values from the shipping request; set to "0.0" when the server returns them empty,
     * and passed unchanged to the payment screen.
     */
    private String yunf;
    private String ynum;
    /**
     * Category id from the item; "1" and "2" hide the add-to-cart button and the wholesale row,
     * any other value or null shows the add-to-cart button.
     */
    private String catid = "-1";
    /**
     * Link returned by the share request; stays null until that request succeeds, and is used as
     * title, page and site link of the share card.
     */
    private String shareUrl;
    /**
     * Last item payload from goods_info; initSetGoodsInfo reads every display field from it.
     */
    private GoodsInfoEntity.DataBean goodsInfoEntityData;

    /**
     * Refetches the item whenever a GOODSINFOUPDATEACTION broadcast arrives, so prices, stock and
     * agent state follow changes made elsewhere in the app.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "GOODSINFOUPDATEACTION":
                    initSearchGoods();
                    break;
            }
        }
    };
    /**
     * Item id taken from the intent extra "goodsId"; it keys the item, share, cart, agent and
     * comment requests.
     */
    private String goodsId;
    private boolean isFirst = true;

    /**
     * Working list for the one-at-a-time image loader; imgIndex points into it.
     */
    private List<String> goodsDetailItemIms;
    /**
     * Wholesale threshold quantity and price; "0" for pfnum means no threshold, which keeps
     * GoPJStoreDetailsAct on SelectPayActivity.
     */
    private String pfnum = "0";
    private String pfmoney = "0.0";
    /**
     * Owner id from the item data, passed to GHSActivity.
     */
    private String userid;

    /**
     * ButterKnife.bind must run before any bound view is touched, and bannerLists must exist
     * before getIntentData starts the fetch whose callback fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjstore_detail);
        ButterKnife.bind(this);
        isFirst = true;

        hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
        screenW = DisplayUtils.getScreenW(this);
        // Height equals width, so a 1080 pixel wide screen gives a 1080 by 1080 banner area.
        bannerH = screenW * 1 / 1;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerRel.getLayoutParams();
        linearParams.height = bannerH;
        bannerRel.setLayoutParams(linearParams);
        bannerRel.requestLayout();
        initRegBorad();
        initTitle();

        bannerLists = new ArrayList<>();
        initSetView();
        // Runs last because it reads the intent and starts the item and share requests, whose
        // callbacks rely on the views and lists prepared above.
        getIntentData();
    }

    /**
     * Fetches shipping fee data and then opens the payment screen. Every path ends in
     * GoPJStoreDetailsAct except a successful status with no data body, in which case nothing
     * opens. On failure yunf and ynum keep their earlier values, which are null before the first
     * success.
     */
    private void initGetYunFeiInfo() {
        showProgress(getString(R.string.hqyfzstr));

        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("userid", hxname);
        getEncRSAStr(tempMap);

        // The body sent for shipping carries only the token; tempMap is passed to getEncRSAStr but
        // its result is not part of this request.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Log.e(TAG, ",initGetYunFeiInfoMap=" + tempMap.toString());

        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).getYunf(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetYunFeiInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initGetYunFeiInfos0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            YunFeiEntity yunFeiEntity = new Gson().fromJson(response, YunFeiEntity.class);
                            if (yunFeiEntity != null) {
                                int status = yunFeiEntity.getStatus();
                                if (status == STATUS_OK) {
                                    YunFeiEntity.DataBean yunFeiEntityData = yunFeiEntity.getData();
                                    // Empty shipping strings become "0.0" so the payment screen
                                    // always receives a number-like value once a successful
                                    // response has been read.
                                    if (yunFeiEntityData != null) {
                                        yunf = yunFeiEntityData.getYunf();
                                        ynum = yunFeiEntityData.getYnum();
                                        if (yunf == null || yunf.isEmpty()) {
                                            yunf = "0.0";
                                        }
                                        if (ynum == null || ynum.isEmpty()) {
                                            ynum = "0.0";
                                        }

                                        GoPJStoreDetailsAct();
                                    }
                                } else {
                                    GoPJStoreDetailsAct();
                                    handResponseBmsg(status, yunFeiEntity.getMsg());
                                }
                            } else {
                                GoPJStoreDetailsAct();
                            }
                        } else {
                            GoPJStoreDetailsAct();
                        }
                    }

                    // Network or parsing errors also continue to the payment screen, with the
                    // shipping values left as they were.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        GoPJStoreDetailsAct();
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "ve=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetYunFeiInfoComplete");
                    }
                });
    }

    /**
     * Builds the payment intent from the fields filled by initSetGoodsInfo and initGetYunFeiInfo,
     * so it is only meaningful after an item fetch has succeeded.
     */
    public void GoPJStoreDetailsAct() {
        // Agents pay dlmoney; initSetGoodsInfo already did this swap, and repeating it here keeps
        // it true after a refetch or broadcast.
        if (isDLInt == 1) {
            money = dlmoney;
        }

        // Once the wholesale quantity is reached the order goes to SelectPayActivity2, which prices by pfnum and pfmoney.
        boolean wholesale = !pfnum.equals("0") && spNum >= Integer.parseInt(pfnum);
        // Example: with pfnum "10", spNum 12 picks SelectPayActivity2 and spNum 9 picks
        // SelectPayActivity; with pfnum "0" the check stops before Integer.parseInt runs.
        Intent toOrderInfoIntent = new Intent(PJStoreDetailActivity.this, wholesale ? SelectPayActivity2.class : SelectPayActivity.class);
        toOrderInfoIntent.setAction("ToPayAct");
        toOrderInfoIntent.putExtra("ckTagAction", action);
        toOrderInfoIntent.putExtra("pfnum", pfnum);
        toOrderInfoIntent.putExtra("pfmoney", pfmoney);
        toOrderInfoIntent.putExtra("ynum", ynum);
        toOrderInfoIntent.putExtra("yunf", yunf);
        toOrderInfoIntent.putExtra("kcNum", kcNum);
        toOrderInfoIntent.putExtra("money", money);
        toOrderInfoIntent.putExtra("gid", gid);
        toOrderInfoIntent.putExtra("catid", catid);
        toOrderInfoIntent.putExtra("spNum", spNum);
        toOrderInfoIntent.putExtra("logoImg", logoImg);
        toOrderInfoIntent.putExtra("logoTitle", logoTitle);
        startActivity(toOrderInfoIntent);
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * Requests the share link for goodsId; the body carries only the encrypted data, no token. On
     * success shareUrl is stored; otherwise it stays as before and the share card is built without
     * a link.
     */
    private void initGetShareData() {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("gid", goodsId);
        String encRSAStr = getEncRSAStr(tempMap);

        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Log.e(TAG, ",initGetShareData=" + tempMap.toString() + ",dataMap=" + map);

        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).fenxiang(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetShareDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initGetShareDatas0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            ShareDataEntity shareDataEntity = new Gson().fromJson(response, ShareDataEntity.class);
                            if (shareDataEntity != null) {
                                int status = shareDataEntity.getStatus();
                                if (status == STATUS_OK) {
                                    ShareDataEntity.DataBean shareDataEntityData = shareDataEntity.getData();
                                    if (shareDataEntityData != null) {
                                        shareUrl = shareDataEntityData.getUrl();
                                    }
                                } else {
                                    handResponseBmsg(shareDataEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetShareDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetShareDataComplete");
                    }
                });
    }

    /**
     * Registers the receiver for GOODSINFOUPDATEACTION; onDestroy unregisters it, so each creation
     * registers exactly once.
     */
    private void initRegBorad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GOODSINFOUPDATEACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Unregisters the receiver registered in onCreate so a destroyed activity no longer refetches
     * on broadcasts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        isFirst = true;
    }

    /**
     * Reads the action and goodsId from the current intent, adjusts buttons for the entry point,
     * then starts the item and share requests. An intent with a null or empty action loads nothing
     * and leaves the progress dialog unopened.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("ToPJStoreDetailA")) {
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("ItemToPJStoreDetailA")) {
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("BannerToPJStoreDetailA")) {
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("GGBannerToPJStoreDetailA")) {
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("CKItemToPJStoreDetailA")) {
                ljleftgmText.setVisibility(View.GONE);
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("CKCanBuToPJStoreDetailA")) {
                ljleftgmText.setVisibility(View.GONE);
                ljgmText.setVisibility(View.GONE);
                goumaiWholeLinear.setVisibility(View.GONE);
                goodsId = intent.getStringExtra("goodsId");
            } else if (action.equals("GHDLToPJStoreDetailA")) {
                goodsId = intent.getStringExtra("goodsId");
                Log.e(TAG, "goodsId-->PJStoreDetailAct=" + goodsId);
            }

            // The progress dialog opened here is closed by the item or share callback, whichever
            // answers first.
            showProgress(getString(R.string.dataloadingstr));

            initSearchGoods();
            initGetShareData();
        }
    }

    /**
     * Posts {"data": getEncRSAStr({userId, id})} to goods_info. userId is added only when a login
     * name is stored, so guests can still view an item. Credentials are reread because the
     * broadcast can trigger this after the user has logged in elsewhere.
     */
    private void initSearchGoods() {
        hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");

        Map<String, Object> tempMap = new HashMap<>();
        if (hxname != null && !hxname.isEmpty()) {
            tempMap.put("userId", hxname);
        }
        tempMap.put("id", goodsId);
        String encRSAStr = getEncRSAStr(tempMap);

        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Log.e(TAG, ",initSearchGoodsMap=" + tempMap.toString() + ",dataMap=" + map);
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).goods_info(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetSearchDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initSearchGoodss0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            GoodsInfoEntity goodsInfoEntity = new Gson().fromJson(response, GoodsInfoEntity.class);
                            if (goodsInfoEntity != null) {
                                int status = goodsInfoEntity.getStatus();
                                if (status == STATUS_OK) {
                                    // imgIndex is reset before the handler runs so the detail
                                    // images start again from the first entry on every refetch.
                                    goodsInfoEntityData = goodsInfoEntity.getData();
                                    if (goodsInfoEntityData != null) {
                                        imgIndex = 0;
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    handResponseBmsg(status, goodsInfoEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initSearchGoodse=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initSearchGoodsComplete");
                    }
                });
    }

    /**
     * Copies conts into the loader list and starts loading with message 0. Only when conts has
     * entries are old image views removed and loading started; an empty list leaves the layout as
     * it was.
     */
    private void initSetGoodsDetailImgs() {
        goodsDetailItemIms = new ArrayList<>();
        if (conts != null && conts.size() > 0) {
            goodsDetailItemIms.addAll(conts);
            imagesviewsLinearLayout.removeAllViews();
            handler.sendEmptyMessage(0);
        }
        Log.e("GoodsDetailItem", "goodsDetailItemIm-->," +
                "Constant.IMG_BASEURL+cont=\n\n");
    }

    /**
     * Fills every view from goodsInfoEntityData and then rebuilds the banner and detail images. If
     * the data is null only the banner and image steps run, using whatever was stored before.
     */
    private void initSetGoodsInfo() {
        if (goodsInfoEntityData != null) {
            userid=goodsInfoEntityData.getUserid();
            // Agent state switches the apply button text and shows or hides the agent price row;
            // dlmoney falls back to "0.00" when empty.
            isDLInt = goodsInfoEntityData.getIs();
            if (isDLInt == 1) {
                sqdlText.setText(getString(R.string.yidailistr));
                dlLinear.setVisibility(View.VISIBLE);
            } else {
                sqdlText.setText(getString(R.string.sqdlstr));
                dlLinear.setVisibility(View.GONE);
            }
            dlmoney = goodsInfoEntityData.getDlmoney();
            if (dlmoney == null || dlmoney.isEmpty()) {
                dlmoney = "0.00";
            }

            dljpjPriceText.setText(dlmoney);

            // Server image paths are relative, so the base address is prefixed here and for banner
            // and detail images alike.
            logoImg = "https://api.example/" + goodsInfoEntityData.getImg();

            catid = goodsInfoEntityData.getCatid();
            if (catid != null) {
                if (catid.equals("1")) {
                    ljleftgmText.setVisibility(View.GONE);
                    ljgmText.setBackgroundResource(R.drawable.ljgmshape);
                    qianText.setVisibility(View.INVISIBLE);
                    pfLinear.setVisibility(View.GONE);
                } else if (catid.equals("2")) {
                    ljleftgmText.setVisibility(View.GONE);
                    ljgmText.setBackgroundResource(R.drawable.ljgmshape);
                    qianText.setVisibility(View.INVISIBLE);
                    pfLinear.setVisibility(View.GONE);
                } else {
                    ljleftgmText.setVisibility(View.VISIBLE);
                    ljgmText.setBackgroundResource(R.drawable.ljrightgmshape);
                    qianText.setVisibility(View.VISIBLE);

                }
            } else {
                ljleftgmText.setVisibility(View.VISIBLE);
                ljgmText.setBackgroundResource(R.drawable.ljrightgmshape);
                qianText.setVisibility(View.VISIBLE);
            }

            // Thumbs are wrapped into ImglistBean objects because the banner holder binds that
            // type; a null thumb list leaves the banner empty and the counter at "0/0".
            gid = goodsInfoEntityData.getId();
            conts = goodsInfoEntityData.getConts();
            List<String> thumbs = goodsInfoEntityData.getThumb();
            bannerLists.clear();

            if (thumbs != null) {
                for (String thumb
                        : thumbs) {
                    PJSCZYEntity.DataBean.GoodslistBean.ImglistBean imglistBean = new PJSCZYEntity.DataBean.GoodslistBean.ImglistBean();
                    imglistBean.setImg_url(thumb);
                    bannerLists.add(imglistBean);
                }
            }
            // The counter shows the first page as "1/n"; for three thumbs it reads "1/3" until
            // onPageSelected updates it.
            if (bannerLists != null){
                if (bannerLists.size() > 0) {
                    bannerNumText.setText("1/" + bannerLists.size());
                } else {
                    bannerNumText.setText("0/0");
                }
            }else{
                bannerNumText.setText("0/0");
            }

            logoTitle = goodsInfoEntityData.getTitle();
            // Empty price and stock strings become "0" so later Double.parseDouble and
            // Integer.parseInt calls get a number.
            money = goodsInfoEntityData.getMoney();
            if (money == null || money.isEmpty()) {
                money = "0";
            }

            kcNum = goodsInfoEntityData.getNum();
            if (kcNum == null || kcNum.isEmpty()) {
                kcNum = "0";
            }

            content = goodsInfoEntityData.getContent();
            // Missing wholesale fields default to "0" and "0.0"; these values go into the payment
            // intent.
            pfnum = goodsInfoEntityData.getPfnum();
            pfmoney = goodsInfoEntityData.getPfmoney();
            if (pfnum == null || pfnum.isEmpty()) {
                pfnum = "0";
            }
            if (pfmoney == null || pfmoney.isEmpty()) {
                pfmoney = "0.0";
            }
            pfNumText.setText(pfnum);
            pfMoneyText.setText(pfmoney);
            if (pfnum.equals("0")) {
                pfLinear.setVisibility(View.GONE);
            } else {
                pfLinear.setVisibility(View.GONE);
            }

            // The title and the regular price are shown before money is swapped for agents, so
            // pjPriceText always shows the regular price while dljpjPriceText shows the agent
            // price.
            pjTitleText.setText(logoTitle);
            pjPriceText.setText(money);

            if (isDLInt == 1) {
                money = dlmoney;
            }

            kcNum = goodsInfoEntityData.getNum();
            if (kcNum == null || kcNum.isEmpty()) {
                kcNum = "0";
            }
            pjSelectNumText.setText(kcNum + "件");

        }

        // Both rebuild steps run after the fields above, since the banner reads bannerLists and
        // the image loader reads conts.
        initBannerView();
        initSetGoodsDetailImgs();

        // Reapplied after the catid branch, which may have made the buy buttons visible again for
        // the CKCanBu entry.
        if (action.equals("CKCanBuToPJStoreDetailA")) {
            ljleftgmText.setVisibility(View.GONE);
            ljgmText.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the next detail image to load; reset to 0 before each item refresh and advanced
     * only when an image finishes loading.
     */
    int imgIndex = 0;
    /**
     * Handler created on the activity's thread; message 1 fills the item views and message 0 loads
     * the detail image at imgIndex. Sending message 0 only after the previous bitmap arrives keeps
     * the images in list order.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String cont = goodsDetailItemIms.get(imgIndex);
                    initStartSetGoodsDetailImgs(cont);
                    break;
                case 1:
                    initSetGoodsInfo();
                    break;
            }
        }
    };

    /**
     * Loads one detail image as a bitmap to learn its size, then adds an ImageView with full
     * content width and matching height and chains the next message. If a load never completes,
     * the chain stops there.
     */
    private void initStartSetGoodsDetailImgs(String cont) {
        // Content width is the screen width minus 15 dp on each side; a 1080 pixel screen at 3x
        // density gives 1080 - 45 * 2 = 990.
        int imgWH = DisplayUtils.getScreenW(this) - DisplayUtils.dp2px(this, 15) * 2;

        final String cont1 = cont;
        RequestOptions options = new RequestOptions();
        options = options.fitCenter();

        Glide.with(PJStoreDetailActivity.this).asBitmap()
                .load("https://api.example/" + cont1)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int btwidth = resource.getWidth();
                        int btheight = resource.getHeight();
                        ImageView imageView = new ImageView(PJStoreDetailActivity.this);
                        // Height keeps the bitmap's aspect ratio with integer math: a 600 by 900
                        // bitmap at width 990 gives 990 * 900 / 600 = 1485.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWH, imgWH * btheight / btwidth);
                        Log.e("GoodsDetailItem", "screenW=" + imgWH + ",btwidth=" + btwidth + ",btheight=" + btheight + ",Constant.IMG_BASEURL+cont=" + "https://api.example/" + cont1 + ",imgIndex=" + imgIndex + ",goodsDetailItemIms.size=" + goodsDetailItemIms.size());
                        imageView.setLayoutParams(layoutParams);

                        // Evaluated left to right in integers, 990 * 900 / 600 * 600 / 990 gives
                        // 900, so the requested height comes out near the bitmap's own height.
                        RequestOptions imageOptions = new RequestOptions()
                                .override(imgWH, imgWH * btheight / btwidth * btwidth / imgWH)
                                .fitCenter();
                        Glide.with(PJStoreDetailActivity.this)
                                .load("https://api.example/" + cont1)
                                .apply(imageOptions)
                                .into(imageView);

                        imagesviewsLinearLayout.addView(imageView);

                        // 逐张加载详情图片，加载完一张再发消息加载下一张
                        imgIndex++;
                        if (imgIndex < goodsDetailItemIms.size()) {
                            handler.sendEmptyMessage(0);
                        } else {
                            // After the last image the queue is emptied, so no leftover message 0
                            // reads past the end of the list.
                            handler.removeMessages(0);
                            handler.removeCallbacksAndMessages(null);
                        }
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        Log.e("GoodsDetailItem", "onStop,goodsDetailItemIms.size=" + goodsDetailItemIms.size());
                    }

                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                        Log.e("GoodsDetailItem", "onDestroy,goodsDetailItemIms.size=" + goodsDetailItemIms.size());
                    }
                });
    }


    /**
     * Wraps an HTML fragment in a page with a device-width viewport and a style that keeps images
     * within the screen width.
     */
    private String getHtmlData(String data) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";

        String foot = "</body></html>";
        return head + data + foot;
    }

    /**
     * Sets the title, a 24 dp share icon on the right that opens the share sheet, and a back arrow
     * on the left. The left button follows the same route as the hardware back key.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.spxqxstr));
        ImageView rightImg = titleBar.getRightImg();
        ViewGroup.LayoutParams layoutParams = rightImg.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(this, 24);
        layoutParams.height = DisplayUtils.dp2px(this, 24);
        rightImg.setLayoutParams(layoutParams);
        rightImg.requestLayout();
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setRightImageResource(R.drawable.share);
        //添加右边按钮的点击事件
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initPopShareDialog();
            }
        });
        //添加左边按钮的点击事件
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the GGBanner entry opens PJStoreZYActivity before closing; every other
                // entry simply finishes.
                if (action != null && !action.isEmpty()) {
                    if (action.equals("GGBannerToPJStoreDetailA")) {
                        Intent toPJStore = new Intent(PJStoreDetailActivity.this, PJStoreZYActivity.class);
                        startActivity(toPJStore);
                    }
                }
                finish();
            }
        });
        initSetListView();
    }

    /**
     * Consumes the back key by returning true, after opening PJStoreZYActivity for the GGBanner
     * entry; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action != null && !action.isEmpty()) {
                if (action.equals("GGBannerToPJStoreDetailA")) {
                    Intent toPJStore = new Intent(PJStoreDetailActivity.this, PJStoreZYActivity.class);
                    startActivity(toPJStore);
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the bottom share sheet; its view lookups only work after show(). The five platform
     * rows route to onClick, which dismisses the sheet and calls showShare.
     */
    public void initPopShareDialog() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.shareitem_layout)
                //设置dialog的布局,注意自己要为控件设置事件
                .setCancelable(true)
                .fullWidth()
                .formBottom(true)
                .show();
        //初始化dialog布局之后才能获取View
        LinearLayout shareXLWBLinear = dialog.getView(R.id.shareXLWBLinear);
        LinearLayout shareQQZoneLinear = dialog.getView(R.id.shareQQZoneLinear);
        LinearLayout sharewxhyLinear = dialog.getView(R.id.shareWXHYLinear);
        LinearLayout sharepyqLinear = dialog.getView(R.id.sharePYQLinear);
        LinearLayout shareQQLinear = dialog.getView(R.id.shareQQLinear);
        TextView cancelText = dialog.getView(R.id.cancelText);
        shareXLWBLinear.setOnClickListener(this);
        sharepyqLinear.setOnClickListener(this);
        shareQQLinear.setOnClickListener(this);
        shareQQZoneLinear.setOnClickListener(this);
        sharewxhyLinear.setOnClickListener(this);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFinishing is checked so dismiss is not called on a dialog of a closing
                // activity.
                if (dialog != null && !PJStoreDetailActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the share UI for one platform name with the item title, image and shareUrl. shareUrl
     * is null if the share request has not succeeded, and the title and site name come from one
     * string resource.
     */
    private void showShare(String platform) {
        if (platform != null) {
            final OnekeyShare oks = new OnekeyShare();
            if (platform != null) {
                oks.setPlatform(platform);
            }
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题，微信、QQ（新浪微博不需要标题）
            oks.setTitle(getString(R.string.xlsypzzxstr));  //最后信息界面上显示的名称
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(shareUrl);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(logoTitle);
            oks.setImageUrl(logoImg);//网络图片url
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(shareUrl);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment(logoTitle);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(getString(R.string.xlsypzzxstr));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(shareUrl);
            // The callbacks only log the outcome; no toast or state change follows a share.
            oks.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    Log.e(TAG, "platform arg0=" + platform + ",arg1=" + action + ",throwable=" + throwable.getMessage());
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    Log.e(TAG, "platform  onComplete=" + platform.getName() + ",arg1=" + action);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Log.e(TAG, "platform  onCancel=" + platform.getName() + ",arg1=" + action);

                }
            });

            oks.show(this);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (platform != null) {
                        if (paramsToShare != null) {
                            Log.e(TAG, "platform  onShare=" + platform.getName() + ",shareParams=" + paramsToShare.getTags().toString());
                        } else {
                            Log.e(TAG, "platform  onShare=  shareParams == null");
                        }
                    } else {
                        Log.e(TAG, "platform  onShare=  platform == null");
                    }
                }
            });
        } else {
            Log.e(TAG, "platform == null");
        }
    }

    /**
     * Handles the comment text and the share rows. The comment text returns early into
     * onViewClicked with ckplLinear, and each share row dismisses the sheet and passes its
     * platform name to showShare.
     */
    @Override
    public void onClick(View v) {
        String platform = "";
        switch (v.getId()) {
            // Passing ckplLinear makes onViewClicked take its comment branch and open
            // FriendsDynamicsActivity.
            case R.id.ckplText:
                onViewClicked(ckplLinear);
                return;
            case R.id.shareXLWBLinear:
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                platform = SinaWeibo.NAME;
                break;
            case R.id.shareQQZoneLinear:
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                platform = QZone.NAME;
                break;
            case R.id.shareWXHYLinear:
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                platform = Wechat.NAME;
                break;
            case R.id.sharePYQLinear:
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                platform = WechatMoments.NAME;
                break;
            case R.id.shareQQLinear:
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                platform = QQ.NAME;
                break;
        }
        showShare(platform);
    }

    /**
     * Turns off pull-to-refresh and load-more on the page container, so data only reloads through
     * intents or the update broadcast.
     */
    private void initSetListView() {
        pjDetailInfoTwink.setEnableRefresh(false);
        pjDetailInfoTwink.setEnableLoadmore(false, false, null, null);
    }

    /**
     * Feeds bannerLists to the banner with a holder per page and updates the "k/n" counter on page
     * change. Called on every refetch, so the page change listener is added again each time.
     */
    private void initBannerView() {
        // 设置数据
        bannerNormal.setPages(bannerLists, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        bannerNormal.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(TAG, "position=" + position);
                // Positions are zero-based, so position 1 with four thumbs shows "2/4".
                bannerNumText.setText((position + 1) + "/" + bannerLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置是否显示Indicator
        bannerNormal.setIndicatorVisible(false);
    }

    /**
     * ButterKnife click entry for the buttons. Actions that need an account reread the stored
     * login name and send the user to LoginActivity when it is empty.
     */
    @OnClick({R.id.addLinear, R.id.reduceLinear, R.id.ljgmText, R.id.ljleftgmText, R.id.ckplLinear, R.id.sqdlText, R.id.ghsLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // GHSActivity receives the item id and the owner userid read from the last item fetch.
            case R.id.ghsLinear:
                hxname = PreferenceUtils.getString(this, "HXNAME");
                token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
                if (hxname != null && !hxname.isEmpty()) {
                    Intent toGHSIntent = new Intent(PJStoreDetailActivity.this, GHSActivity.class);
                    toGHSIntent.setAction("ToGHSAct");
                    toGHSIntent.putExtra("goodsId", goodsId);
                    toGHSIntent.putExtra("userid", userid);
                    startActivity(toGHSIntent);
                } else {
                    Intent intent = new Intent(PJStoreDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }

                break;
            // Comments open without a login check, keyed by goodsId.
            case R.id.ckplLinear:
                Intent toFriendsDynamicsIntent = new Intent(PJStoreDetailActivity.this, FriendsDynamicsActivity.class);
                toFriendsDynamicsIntent.setAction("ToFriendsDynamicsAct");
                toFriendsDynamicsIntent.putExtra("goodsId", goodsId);
                startActivity(toFriendsDynamicsIntent);
                break;
            case R.id.sqdlText:
                hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
                token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
                if (hxname != null && !hxname.isEmpty()) {
                    // 已是代理时不再申请
                    if (isDLInt == 1) {

                    } else {
                        initPopSQDL();
                    }
                } else {
                    Intent intent = new Intent(PJStoreDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }
                break;
            // Buying starts with the shipping request; the payment screen opens from its callback,
            // not here.
            case R.id.ljgmText:
                hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
                token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
                if (hxname != null && !hxname.isEmpty()) {
                    initGetYunFeiInfo();
                } else {
                    Intent intent = new Intent(PJStoreDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }
                break;
            // Adds spNum units straight to the cart without the confirm dialog.
            case R.id.ljleftgmText:
                hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
                token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
                if (hxname != null && !hxname.isEmpty()) {
                    initAddBuyCar(goodsId, spNum);
                } else {
                    Intent intent = new Intent(PJStoreDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                }
                break;
            // Quantity never drops below 1; at 1 a press keeps it at 1 and shows a toast.
            case R.id.reduceLinear:
                spNum--;
                if (spNum < 1) {
                    spNum = 1;
                    Toast.makeText(this, getString(R.string.gmslzswystr), Toast.LENGTH_SHORT).show();
                }
                numText.setText(spNum + "");
                break;
            // The new quantity is compared with the stock: with kcNum "3" and spNum 3, a press
            // makes 4, fails the check and returns to 3 with a toast. Unparseable money, moneymy
            // or kcNum strings would throw here.
            case R.id.addLinear:
                spNum++;
                double moneyd = Double.parseDouble(money);
                double spNumd = spNum;
                double moneyMyd = Double.parseDouble(moneymy);
                int kcnum = Integer.parseInt(kcNum);
                if (spNum > kcnum) {
                    Toast.makeText(this, getString(R.string.gmslbncgzkcslstr), Toast.LENGTH_SHORT).show();
                    spNum--;
                }
                numText.setText(spNum + "");
                break;
            default:
                break;
        }
    }

    /**
     * Confirm dialog for the agent application; confirming dismisses it and calls initSQDL,
     * canceling only dismisses.
     */
    private void initPopSQDL() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                //设置dialog的布局,注意自己要为控件设置事件
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(getString(R.string.qdycwdlmstr));

        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                initSQDL();
            }
        });
    }

    /**
     * Confirm dialog for adding num units of goodsId to the cart; confirming calls initAddBuyCar
     * with those values.
     */
    private void initPopIntoBuyCar(final String goodsId, final int num) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                //设置dialog的布局,注意自己要为控件设置事件
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText("确认要加入购物车吗?");

        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                initAddBuyCar(goodsId, num);
            }
        });
    }

    /**
     * Sends the agent application for goodsId with the stored user name and token. Success only
     * shows a toast; the agent flag and views stay as they are until the item is fetched again.
     */
    private void initSQDL() {
        showProgress(getString(R.string.sqzingstr));
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("userId", hxname);
        tempMap.put("gid", goodsId);
        String encRSAStr = getEncRSAStr(tempMap);

        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Log.e(TAG, ",initAddBuyCarMap=" + tempMap.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).sqdl(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initAddBuyCard=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initAddBuyCars0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    Toast.makeText(PJStoreDetailActivity.this, getString(R.string.sqcgstr), Toast.LENGTH_SHORT).show();
                                } else {
                                    handResponseBmsg(status, baseEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initAddBuyCare=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initAddBuyCarComplete");
                    }
                });
    }

    /**
     * Adds num units of goodsNo to the cart. On success it broadcasts ADDCARGOODSUPDATEACTION so
     * other screens listening for it can reload the cart.
     */
    private void initAddBuyCar(String goodsNo, int num) {
        showProgress(getString(R.string.tjzingstr));
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("userId", hxname);
        tempMap.put("gid", goodsNo);
        // The quantity goes in as an int, so the JSON built by getEncRSAStr carries it as a
        // number.
        tempMap.put("num", num);
        String encRSAStr = getEncRSAStr(tempMap);

        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String jsonStr = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);

        Log.e(TAG, ",initAddBuyCarMap=" + tempMap.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).goods_cart(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initAddBuyCard=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initAddBuyCars0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            BaseEntity baseEntity = new Gson().fromJson(response, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    Toast.makeText(PJStoreDetailActivity.this, getString(R.string.jrcgstr), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("ADDCARGOODSUPDATEACTION"));
                                } else {
                                    handResponseBmsg(status, baseEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initAddBuyCare=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initAddBuyCarComplete");
                    }
                });
    }

    /**
     * Stops the banner's auto scrolling while hidden; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerNormal.pause();
    }

    /**
     * Credentials are reread on return, picking up a login done in LoginActivity, before the
     * banner restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
        bannerNormal.start();
    }

    /**
     * setIntent must run before getIntentData, which reads getIntent(); otherwise the old action
     * and goodsId would be loaded again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        hxname = PreferenceUtils.getString(PJStoreDetailActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJStoreDetailActivity.this, "TOKEN");
        getIntentData();
    }

    /**
     * Banner page holder: createView inflates banner_item and keeps its image view, and onBind
     * loads the thumb path with the base address prefixed.
     */
    public class BannerViewHolder implements MZViewHolder<PJSCZYEntity.DataBean.GoodslistBean.ImglistBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, PJSCZYEntity.DataBean.GoodslistBean.ImglistBean imglistBean) {
            // 数据绑定
            Glide.with(context).load("https://api.example/" + imglistBean.getImg_url()).into(mImageView);
        }
    }

    /**
     * Only the comment text goes through the activity's onClick; the other bound buttons use the
     * ButterKnife handler.
     */
    private void initSetView() {
        ckplText.setOnClickListener(this);
    }

}
