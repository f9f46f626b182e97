/*
 * Shows one remote image across the screen width below a title bar with a back button. onCreate
 * reads a user id and token from preferences, then the intent action picks the image path source:
 * an extra passed in, or one of four server requests whose reply carries the path. When a path is
 * found it is stored in imgPath and message 0 is posted to the handler. The first Glide load only
 * measures the bitmap and posts message 1; the second builds an ImageView with that aspect ratio
 * and appends it to the layout. onDestroy cancels pending requests and clears queued messages.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AgreeImgEntity;
import com.talnerel.xlsy.entity.FHEntity;
import com.talnerel.xlsy.entity.JYDXZEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JYDXZActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.imagesviewsLinearLayout)
    LinearLayout imagesviewsLinearLayout;
    /**
     * Pixel height and width of the bitmap decoded by initStartSetImgs. They stay 0 until that
     * load succeeds, and initEndSetImgs divides by btwidth, so message 1 may only be posted after
     * both are set.
     */
    private int btheight;
    private int btwidth;
    private String title = "";
    /**
     * Relative image path shared by the intent or network reply that sets it and both handler
     * branches. Each branch reads the field when its message is handled, not when the message was
     * posted.
     */
    private String imgPath;
    private String TAG = "PolicyActivity";
    /**
     * Both are read once in onCreate. token goes into every request body, and getFh and
     * initGetCKDetailData send hxname as userId.
     */
    private String token;
    private String hxname;
    /**
     * Holds every request subscription so onDestroy can cancel replies that would otherwise reach
     * this activity after it is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the main thread, so messages run on the main looper in order: 0 measures the
     * image, 1 displays it, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initStartSetImgs(imgPath);
                    break;
                case 1:
                    initEndSetImgs(imgPath);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jydxz);
        // Must come before initTitle and initGetIntentData, which both use bound views; without it
        // titleBar would be null.
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initTitle();
        initGetIntentData();
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null or empty action returns before setTitle, leaving the layout's own title. An unknown
     * action sets the default empty title. The first two actions always query the server. The
     * other two use the imgPath extra when it is non-empty and query the server only otherwise.
     */
    private void initGetIntentData() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        if (intentAction == null || TextUtils.isEmpty(intentAction)){
            return;
        }
        if (intentAction.equals("YKCZMaActToJYDXZWeb")) {
            title = intent.getStringExtra("titleStr");
            initGetJYDXZImg();
        } else if (intentAction.equals("SysSetActToJYDXZWeb")) {
            title = intent.getStringExtra("titleStr");
            initGetTSJYImg();
        }else if (intentAction.equals("FHToJYDXZWeb")){//FHAct转过来的
            imgPath=intent.getStringExtra("imgPath");
            title = intent.getStringExtra("titleStr");
            if (imgPath!=null&&!imgPath.isEmpty()){//有图片
                // The image steps never show progress themselves. Showing it here lets
                // initEndSetImgs or a failed load dismiss it later.
                showProgress(getString(R.string.dataloadingstr));
                handler.sendEmptyMessage(0);
            }else{//没有图片
                getFh();
            }
        }else if (intentAction.equals("CKMToJYDXZWeb")){//CKMActivity转过来的
            imgPath=intent.getStringExtra("imgPath");
            title = intent.getStringExtra("titleStr");
            if (imgPath!=null&&!imgPath.isEmpty()){//有图片
                showProgress(getString(R.string.dataloadingstr));
                handler.sendEmptyMessage(0);
            }else{//没有图片
                initGetCKDetailData();
            }
        }
        // Runs right after any request has started, so the title appears before a reply arrives.
        titleBar.setTitle(title);
    }

    //CKMActivity转过来，访问服务器获取图片
    private void initGetCKDetailData() {
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("userId", hxname);
        String encMapStr = getEncRSAStr(map);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("data", encMapStr);
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetCKDetailDataMap=" + map.toString());
        // Network work runs on the io scheduler and callbacks run on the main thread, which the
        // view and handler calls in onNext rely on.
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class).ckInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetCKDetailDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Progress is dismissed on any reply, including empty or non-OK ones, so
                        // the image steps posted afterwards run without the indicator.
                        dismissProgress();
                        Log.e(TAG, "initGetCKDetailDatas0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        AgreeImgEntity agreeImgEntity = new Gson().fromJson(s, AgreeImgEntity.class);
                        if (agreeImgEntity != null) {
                            int status = agreeImgEntity.getStatus();
                            if (status == STATUS_OK) {
                                AgreeImgEntity.DataBean dataBean = agreeImgEntity.getData();
                                if (dataBean != null) {
                                    String img = dataBean.getImg();
                                    // A missing image becomes an empty path that is still posted,
                                    // so the load goes to the bare host prefix.
                                    if (img == null || img.isEmpty()) {
                                        img = "";
                                    }
                                    imgPath = img;
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                // Non-OK statuses go with the server message to the inherited
                                // handResponseBmsg. A null dataBean posts nothing and leaves the
                                // screen empty.
                                handResponseBmsg(status, agreeImgEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Dismissing progress here as well means a failed request does not leave
                        // the indicator showing.
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetCKDetailDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetCKDetailDataComplete");
                    }
                });
    }


    //FHAct转过来，访问服务器
    private void getFh() {
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", hxname);
        String encMapStr = getEncRSAStr(map);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("data", encMapStr);
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",getFhMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class).getFh(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "getFhd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "getFhs0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        FHEntity fhEntity = new Gson().fromJson(s, FHEntity.class);
                        if (fhEntity != null) {
                            int status = fhEntity.getStatus();
                            if (status == STATUS_OK) {
                                FHEntity.DataBean dataBean = fhEntity.getData();
                                if (dataBean != null) {
                                    imgPath=dataBean.getFhgz();
                                    handler.sendEmptyMessage(0);
                                }
                            }else{
                                handResponseBmsg(status,fhEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "getFhe="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getFhComplete");
                    }
                });
    }

    /**
     * The body holds only the token. The reply's tsjy value becomes the path, and this route shows
     * a different loading text from the routes that use an intent extra.
     */
    private void initGetTSJYImg() {
        showProgress(getString(R.string.datahqzingstr));
        HashMap<String, Object> map = new HashMap();
        getEncRSAStr(map);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetTSJYImgMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class).tsjy(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetTSJYImgd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetTSJYImgs0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        JYDXZEntity jyEntity = new Gson().fromJson(s, JYDXZEntity.class);
                        if (jyEntity != null) {
                            int status = jyEntity.getStatus();
                            if (status == STATUS_OK) {
                                JYDXZEntity.DataBean dataBean = jyEntity.getData();
                                if (dataBean != null) {
                                    imgPath = dataBean.getTsjy();
                                    Log.e(TAG, "initGetTSJYImgs0=" + "-->imgPath=" + imgPath);
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                handResponseBmsg(status, jyEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetTSJYImgImge=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetTSJYImgComplete");
                    }
                });
    }

    /**
     * Same request shape as initGetTSJYImg but sent to getJyd; the reply's img value becomes the
     * path.
     */
    private void initGetJYDXZImg() {
        showProgress(getString(R.string.datahqzingstr));
        HashMap<String, Object> map = new HashMap();
        getEncRSAStr(map);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetJYDXZImgMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class).getJyd(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetJYDXZImgd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetJYDXZImgs0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        JYDXZEntity jyEntity = new Gson().fromJson(s, JYDXZEntity.class);
                        if (jyEntity != null) {
                            int status = jyEntity.getStatus();
                            if (status == STATUS_OK) {
                                JYDXZEntity.DataBean dataBean = jyEntity.getData();
                                if (dataBean != null) {
                                    imgPath = dataBean.getImg();
                                    Log.e(TAG, "initGetJYDXZImgs0=" + "-->imgPath=" + imgPath);
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                handResponseBmsg(status, jyEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetJYDXZImge=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetJYDXZImgComplete");
                    }
                });
    }

    /**
     * 初始化显示图片
     */
    private void initEndSetImgs(String imgPath) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter();
        int ScreenW = DisplayUtils.getScreenW(this) - DisplayUtils.dp2px(this, 15) * 2;
        // The bitmap decoded here is not displayed. Its arrival only triggers a second load that
        // fills the new view.
        Glide.with(this)
                .asBitmap()
                .load("https://app.example/" + imgPath)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        dismissProgress();
                        ImageView imageView = new ImageView(JYDXZActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenW, ScreenW * btheight / btwidth);
                        imageView.setLayoutParams(layoutParams);
                        RequestOptions sizeOptions = new RequestOptions()
                                .override(ScreenW, ScreenW * btheight / btwidth * btwidth / ScreenW)
                                .fitCenter();
                        Glide.with(JYDXZActivity.this)
                                .load("https://app.example/" + imgPath)
                                .apply(sizeOptions)
                                .into(imageView);
                        // Each call appends another view, so a repeated message 1 would stack a
                        // second copy below the first.
                        imagesviewsLinearLayout.addView(imageView);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Covers a failed second load; on success, progress is dismissed in
                        // onResourceReady.
                        super.onLoadFailed(errorDrawable);
                        dismissProgress();
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        Log.e("GoodsDetailItem", "onStop");
                    }

                    // Glide calls this when the activity's lifecycle ends, so progress is also
                    // dismissed if the activity is destroyed mid-load.
                    @Override
                    public void onDestroy() {
                        dismissProgress();
                        super.onDestroy();
                        Log.e("GoodsDetailItem", "onDestroy");
                    }
                });
    }

    /**
     * First image step, run for message 0. It decodes the bitmap only to record its pixel size,
     * then posts message 1. Progress is not dismissed on success, so it stays up until the second
     * step finishes or fails.
     */
    private void initStartSetImgs(String imgPath) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter();
        Glide.with(this)
                .asBitmap()
                .load("https://app.example/" + imgPath)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        btwidth = resource.getWidth();
                        btheight = resource.getHeight();
                        // The message is handled after this callback returns, and the handler
                        // passes the current imgPath field to initEndSetImgs.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        dismissProgress();
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        Log.e("GoodsDetailItem", "onStop");
                    }

                    @Override
                    public void onDestroy() {
                        dismissProgress();
                        super.onDestroy();
                        Log.e("GoodsDetailItem", "onDestroy");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight so their callbacks cannot reach the destroyed activity.
        // Anything added to the CompositeDisposable after this is disposed at once.
        disposables.dispose();
        handler.removeMessages(0);
        // Passing null clears every queued message and callback, including a pending 1, so no
        // Glide load starts against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
