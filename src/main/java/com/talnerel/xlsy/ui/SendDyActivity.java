/*
 * Lets the user write a review of one ordered item and attach pictures before posting it. onCreate
 * reads the token, sets up the title bar and the horizontal picture strip, and wires two click
 * targets; for the "ToSendDyAct" action it also reads the ids and fills the goods header. Tapping
 * the add button opens a one-picture gallery, whose result comes back through onActivityResult.
 * That method uploads the compressed file, and each path the server returns is appended to imgs,
 * the same list the strip shows. Submitting sends the trimmed text with the ids and whatever imgs
 * holds at that moment, so pictures must finish uploading before submit to be included.
 */
package com.talnerel.xlsy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PersonDyImgAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.entity.UpLoadImgEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发表评价 (action ToSendDyAct from OrderDetailActivity2, extras goodsItemId, goodsId and the order's
 * goodslistBean): text and pictures (uploaded one by one) posted as a review of the bought item.
 */
public class SendDyActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "SendDyActivity";

    private EditText sendDyEditText;
    /**
     * Server-side picture paths from successful uploads, in upload order; the adapter shows this
     * list and the post sends it as it stands.
     */
    private List<String> imgs;
    private PersonDyImgAdapter imgAdapter;
    /**
     * Sent as "oid" in the post; it stays null when the activity is started with any other action.
     */
    private String goodsItemId;
    /**
     * Sent as "gid" in the post; it is null under the same conditions as goodsItemId.
     */
    private String goodsId;
    /**
     * Read once in onCreate and reused for both requests, so a token stored later is not seen by
     * this screen.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_dy);
        token = PreferenceUtils.getString(this, "TOKEN");

        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.fbpjstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendDyEditText = findViewById(R.id.sendDyEditText);
        imgs = new ArrayList<>();
        RecyclerView sendDyImgRec = findViewById(R.id.sendDyImgRec);
        sendDyImgRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the same list instance, so adding to imgs and calling
        // notifyDataSetChanged is enough to show a new picture.
        imgAdapter = new PersonDyImgAdapter(this, imgs);
        sendDyImgRec.setAdapter(imgAdapter);
        findViewById(R.id.sendDyAddImg).setOnClickListener(this);
        findViewById(R.id.sendDySubmitText).setOnClickListener(this);

        Intent intent = getIntent();
        // With any other action the ids stay null and the header stays empty, yet submit still
        // sends the post with those null ids.
        if ("ToSendDyAct".equals(intent.getAction())) {
            goodsItemId = intent.getStringExtra("goodsItemId");
            goodsId = intent.getStringExtra("goodsId");
            BuyCarListEntity.DataBean.GoodslistBean goodslistBean = intent.getParcelableExtra("goodslistBean");
            if (goodslistBean != null) {
                ((TextView) findViewById(R.id.sendDyGoodsTitle)).setText(goodslistBean.getTitle());
                // The image is loaded from the fixed host followed by whatever getImg returns.
                Glide.with(this).load("https://api.example/" + goodslistBean.getImg()).into((ImageView) findViewById(R.id.sendDyGoodsImg));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendDyAddImg:
                // One image, single mode, compression on; the pick returns through
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.sendDySubmitText:
                // Appending "" turns the Editable into a String, and a text of only spaces trims
                // to empty and gets the toast instead of a request.
                String content = (sendDyEditText.getText() + "").trim();
                if (content.isEmpty()) {
                    Toast.makeText(this, R.string.pleaseinputcomment, Toast.LENGTH_SHORT).show();
                } else {
                    initSendDy(content);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                // Only the first entry's compressed path is uploaded; with maxSelectNum(1) there
                // is at most one entry anyway.
                initUploadPicture(selectList.get(0).getCompressPath());
            }
        }
    }

    private void initUploadPicture(String path) {
        showProgress(getString(R.string.uploadingstr));
        File file = new File(path);
        // The file goes out as a multipart part named "file" under its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .initUploadPicture(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initUploadPictures0=" + s);
                        UpLoadImgEntity upLoadImgEntity = new Gson().fromJson(s, UpLoadImgEntity.class);
                        // A picture is added only when the status is STATUS_OK and data is
                        // present; any other reply goes to handResponseBmsg and leaves imgs
                        // unchanged.
                        if (upLoadImgEntity.getStatus() == STATUS_OK && upLoadImgEntity.getData() != null) {
                            imgs.add(upLoadImgEntity.getData().getImg());
                            imgAdapter.notifyDataSetChanged();
                        } else {
                            handResponseBmsg(upLoadImgEntity.getStatus(), upLoadImgEntity.getMsg());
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

    private void initSendDy(String content) {
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> params = new HashMap<>();
        params.put("gid", goodsId);
        params.put("oid", goodsItemId);
        params.put("content", content);
        // The whole list goes in, so two finished uploads give a two-entry "imgs", and with no
        // uploads the post carries an empty list.
        params.put("imgs", imgs);
        Map<String, String> dataMap = new HashMap<>();
        // All parameters are encrypted into the single "data" string, and the token sits beside it
        // outside the encrypted part.
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        Log.e(TAG, "initSendDyMap=" + params.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .trend_add(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initSendDys0=" + s);
                        // An empty reply only closes the progress dialog; the screen stays open
                        // and no message is shown.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        if (baseEntity.getStatus() == STATUS_OK) {
                            Toast.makeText(SendDyActivity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            // On success a "UPDATEFRIENDDYITEMACTION" broadcast is sent before
                            // finish, so receivers of that action can react.
                            sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
                            finish();
                        } else {
                            handResponseBmsg(baseEntity.getStatus(), baseEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures go to handleFailure while the typed text and imgs remain, so
                        // the user can submit again.
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
