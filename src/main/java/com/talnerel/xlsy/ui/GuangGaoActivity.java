package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;

/**
 * Start ad from SplashActivity (extras thumb, imgurl, imgname; null when no ad came). Shows the ad
 * picture for SHOW_MS, then opens the home screen; skip opens it at once. A tap on an ad whose
 * imgurl is "1,<goods id>" opens that goods instead, whose screen goes home on back.
 */
public class GuangGaoActivity extends BaseActivity {
    private static final long SHOW_MS = 3000;
    private String imgurl;
    private Handler handler = new Handler();
    private Runnable goHome = new Runnable() {
        @Override
        public void run() {
            initGoHome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggao);
        Intent intent = getIntent();
        String thumb = intent.getStringExtra("thumb");
        imgurl = intent.getStringExtra("imgurl");
        ImageView guangGaoImg = findViewById(R.id.guangGaoImg);
        if (thumb != null && !thumb.isEmpty()) {
            Glide.with(this).load("https://app.example/" + thumb).into(guangGaoImg);
            guangGaoImg.setContentDescription(intent.getStringExtra("imgname"));
        }
        guangGaoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGoGoods();
            }
        });
        findViewById(R.id.skipText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGoHome();
            }
        });
        handler.postDelayed(goHome, SHOW_MS);
    }

    private void initGoHome() {
        handler.removeCallbacks(goHome);
        startActivity(new Intent(this, PJStoreZYActivity.class));
        finish();
    }

    private void initGoGoods() {
        String[] parts = imgurl == null ? new String[0] : imgurl.split(",");
        if (parts.length > 1 && parts[0].equals("1")) {
            handler.removeCallbacks(goHome);
            Intent intent = new Intent(this, PJStoreDetailActivity.class);
            intent.setAction("GGBannerToPJStoreDetailA");
            intent.putExtra("goodsId", parts[1]);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
