/*
 * Shows the comment list screen under a title bar whose left button closes it. onCreate reads the
 * "TOKEN" and "HXNAME" preferences, registers a receiver for "UPDATEFRIENDDYITEMACTION", sets up
 * the title bar and checks the launch intent's action. onDestroy unregisters the receiver, pairing
 * with the registration in onCreate.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

public class CommentListActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    private String token;
    private String hxname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Must run before initTitle, which uses the bound titleBar field.
        ButterKnife.bind(this);
        token = PreferenceUtils.getString(this, "TOKEN");
        hxname = PreferenceUtils.getString(this, "HXNAME");

        // Registering in onCreate pairs with unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        initRegisterBroad();
        initTitle();
        initGetIntentData();
    }

    private void initGetIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Guards against a null or empty action before any comparison.
        if (action != null && !action.isEmpty()) {
            if (action.equals("ToFriendsDynamicsAct")) {
            }
        }
    }

    private void initRegisterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEFRIENDDYITEMACTION");
        registerReceiver(reciver, intentFilter);
    }
    /**
     * The field initializer runs before onCreate, so the receiver already exists when
     * initRegisterBroad registers it.
     */
    private BroadcastReceiver reciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String would throw, but the filter admits only intents carrying
            // the one registered action, so action is never null here.
            switch (action) {
                case "UPDATEFRIENDDYITEMACTION":
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reciver);
    }
    /**
     * Sets the title text, a back icon on the left that finishes the screen, and an icon on the
     * right.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.sppjstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageResource(R.drawable.btn_fabiao);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
