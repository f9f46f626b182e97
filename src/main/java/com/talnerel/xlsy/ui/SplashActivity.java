/*
 * Shows the app version and fades the splash layout in while fetching advertisement data, then
 * hands over to GuangGaoActivity. onCreate starts the fade and the request together; the screen
 * leaves as soon as the request yields a value or fails, without waiting for the fade. Each of
 * those outcomes navigates through initGoGuide, which forwards thumb, imgurl and imgname, null
 * unless the first returned item supplied them. The subscription is kept in disposable so
 * onDestroy can cancel a request still in flight.
 */
package com.talnerel.xlsy.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.GuangGaoEntity;
import com.talnerel.xlsy.utils.GetAppInfoUtils;

import io.reactivex.Observable;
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
import retrofit2.Retrofit;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.versionText)
    TextView versionText;
    @BindView(R.id.splanshLinear)
    LinearLayout splanshLinear;
    private String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set only from the first ad item of a successful response; read by initGoGuide as Intent
     * extras.
     */
    private String thumb;
    private String imgurl;
    private String imgname;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initShowVersionLogo();
        initGetGuangGao();
    }



    private void initShowVersionLogo() {
        String version = GetAppInfoUtils.getVersionName(this);
        versionText.setText(version);

        // Animates from 0 to 1500 over 1500 ms; dividing by 1500 below maps this to an alpha of 0
        // to 1, so a value of 750 gives an alpha of 0.5.
        ValueAnimator valueAnimatorLogo = ValueAnimator.ofFloat(0, 1500);
        valueAnimatorLogo.setDuration(1500);//给ValueAnimator设置动画时间
        //使用addUpdateListener()对ValueAnimator进行事件的一些监听，对有一个重要的回调方法onAnimationUpdate()，
        // 在该方法中，可以获取运动的属性值，这是个跟时间有关的函数，也就是说，曲线运动中会进行多次回调，每次回调属性值都会精确到一个值
        valueAnimatorLogo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //在该方法中，可以获取运动的属性值，这是个跟时间有关的函数，也就是说，曲线运动中会进行多次回调，
                // 每次回调属性值都会精确到一个值
                //通过getAnimatedValue()取出动画的当前值
                float currentValue = (float) animator.getAnimatedValue();
                splanshLinear.setAlpha(currentValue/1500);//设置透明度
                splanshLinear.requestLayout();//通知布局重新绘制
            }
        });
        valueAnimatorLogo.start();
    }


    private void initGetGuangGao() {
        Map<String, String> requestMap = new HashMap<>();
        Gson gson = new Gson();
        // Gson serializes an empty map to "{}", so the POST carries an empty JSON object.
        String json = gson.toJson(requestMap);
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, json);
        // Gets a Retrofit instance for the API base and creates the ApiManager interface from it
        // to send sy_gg.
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://app.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        Observable<String> observable = apiManager.sy_gg(body);
        // The request runs on the io scheduler, while the callbacks, which start and finish
        // activities, run on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Stored so onDestroy can dispose it, which stops callbacks after the
                        // activity is gone.
                        SplashActivity.this.disposable = disposable;
                        Log.e(TAG, "initGetGuangGaod=" + disposable.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {

                        Log.e(TAG, "initGetGuangGaos0=" + value);
                        // A blank body, or one Gson cannot parse, also moves on with no ad fields;
                        // a JsonParseException is turned into a null response.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            GuangGaoEntity response;
                            try {
                                response = new Gson().fromJson(value, GuangGaoEntity.class);
                            } catch (JsonParseException e) {
                                response = null;
                            }
                            if (response != null) {
                                // STATUS_OK marks success. Any other status, empty data or a null
                                // first item still moves on, with thumb, imgurl and imgname left
                                // null.
                                if (response.getStatus() == BaseActivity.STATUS_OK) {
                                    List<GuangGaoEntity.DataBean> data = response.getData();
                                    if (data != null && data.size() > 0) {
                                        // Only the first item is used; any further items are
                                        // ignored.
                                        GuangGaoEntity.DataBean dataBean = data.get(0);
                                        if (dataBean != null) {
                                            thumb = dataBean.getThumb();
                                            imgurl = dataBean.getUrl();
                                            imgname = dataBean.getName();
                                            initGoGuide();
                                        } else {
                                            initGoGuide();
                                        }
                                    } else {
                                        initGoGuide();
                                    }
                                } else {
                                    initGoGuide();
                                }
                            } else {
                                initGoGuide();
                            }
                        } else {
                            initGoGuide();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request leaves the splash the same way, with no ad fields set.
                        initGoGuide();
                        Log.e(TAG, "initGetGuangGaoe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetGuangGaoComplete");
                    }
                });

    }


    private void initGoGuide() {
        // Null values are put as extras too, so the receiver reads null for each missing field.
        startActivity(new Intent(SplashActivity.this, GuangGaoActivity.class).putExtra("thumb", thumb).putExtra("imgurl", imgurl).putExtra("imgname", imgname));
        // The splash leaves the back stack, and the fade-in animation replaces the default
        // transition for the incoming screen.
        finish();
        overridePendingTransition(R.anim.guanggaofade_in, 0);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until onSubscribe runs; disposing keeps a pending request from calling initGoGuide
        // on a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }


}
