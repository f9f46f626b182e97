package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * A web page under a title: action "newsToWeb" with extras title and wbUrl (a shop home banner).
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(intent.getStringExtra("title"));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("wbUrl"));
    }
}
