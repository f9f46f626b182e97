package com.talnerel.xlsy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnerel.xlsy.R;

/**
 * Description:物流信息. Shows the courier (kd) and the tracking number (kdh) of an order row that
 * OrderDetailActivity2 hands over with ToWLDialogAct.
 */
public class WLDialogActivity extends BaseActivity {
    @BindView(R.id.kdText)
    TextView kdText;
    @BindView(R.id.kdhText)
    TextView kdhText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wldialog);
        ButterKnife.bind(this);
        if ("ToWLDialogAct".equals(getIntent().getAction())) {
            kdText.setText(getIntent().getStringExtra("kd"));
            kdhText.setText(getIntent().getStringExtra("kdh"));
        }
    }

    @OnClick(R.id.closeText)
    public void onViewClicked(View view) {
        finish();
    }
}
