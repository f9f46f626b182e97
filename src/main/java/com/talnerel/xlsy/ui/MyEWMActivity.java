/*
 * Shows the user's QR card. onCreate sets up the title bar, loads the head picture only when the
 * screen is opened with action ToMyEWMAct, then calls getPersonInfo. That request posts the
 * encrypted hxname and the token through OkGo. Its reply fills in the name and the derived share
 * code, and draws a QR image of the registration address with that code as a parameter. A bad
 * server status goes to handResponseBmsg; network and QR encoding errors go to handleFailure.
 */
package com.talnerel.xlsy.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的二维码 (action "ToMyEWMAct", extra "headImgPath"): the user's head, name and share code, and
 * the code as a QR image of the registration address that SimpleCaptureActivity accepts.
 */
public class MyEWMActivity extends BaseActivity {

    /**
     * Width and height in pixels of both the QR matrix and the bitmap, so the pixel array holds
     * 300 × 300 = 90000 entries.
     */
    private static final int QR_SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ewm);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.wdewmstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("ToMyEWMAct".equals(getIntent().getAction())) {
            // Placeholder and error both use persondefautimg, so the default head shows while the
            // picture loads and when loading fails.
            Glide.with(this).load("https://shop.example/" + getIntent().getStringExtra("headImgPath"))
                    .apply(new RequestOptions().placeholder(R.drawable.persondefautimg).error(R.drawable.persondefautimg))
                    .into((ImageView) findViewById(R.id.ewmHeadImg));
        }
        getPersonInfo();
    }

    private void getPersonInfo() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("hxname", PreferenceUtils.getString(this, "HXNAME"));
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("data", getEncRSAStr(dataMap));
        bodyMap.put("token", PreferenceUtils.getString(this, "TOKEN"));
        OkGo.post("https://shop.example/Api/User/user_info").upJson(new Gson().toJson(bodyMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body ends silently, leaving the name, the code and the QR image
                        // blank.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        HQZJPersonInfoEntity entity = new Gson().fromJson(s, HQZJPersonInfoEntity.class);
                        // A missing data object is treated like a failed status, so the getters
                        // below never run on null data.
                        if (entity.getStatus() != STATUS_OK || entity.getData() == null) {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                            return;
                        }
                        String code = entity.getData().getUser_code();
                        // the share code is the referral code, made as CKMainActivity makes it
                        if (code != null && code.length() >= 6) {
                            // Codes of six or more characters are offset by 100000, so user_code
                            // "100123" gives share code 123; shorter codes are shown as they came.
                            code = (Integer.parseInt(code) - 100000) + "";
                        }
                        ((TextView) findViewById(R.id.ewmNameText)).setText(entity.getData().getName());
                        ((TextView) findViewById(R.id.ewmCodeText)).setText(code);
                        try {
                            // Encodes the registration address, with the share code as its fxr
                            // parameter, into a 300 × 300 matrix.
                            BitMatrix matrix = new QRCodeWriter().encode("http://app.example/reg?fxr=" + code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
                            int[] pixels = new int[QR_SIZE * QR_SIZE];
                            // Fills the array row by row: index i maps to column i % 300 and row i
                            // / 300, so i = 301 is column 1, row 1; set modules become black and
                            // all others white.
                            for (int i = 0; i < pixels.length; i++) {
                                pixels[i] = matrix.get(i % QR_SIZE, i / QR_SIZE) ? Color.BLACK : Color.WHITE;
                            }
                            ((ImageView) findViewById(R.id.ewmImg)).setImageBitmap(
                                    Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565));
                        } catch (WriterException e) {
                            // An encoding failure leaves the name and code shown but sets no QR
                            // image.
                            handleFailure(e);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs OkGo's own handling before the shared failure
                        // handler.
                        super.onError(call, response, e);
                        handleFailure(e);
                    }
                });
    }
}
