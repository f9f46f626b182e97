/*
 * Jiayoudou variant of the transfer form. It overrides only the hooks, so JFZZActivity's onCreate
 * loads activity_jydzz, sends type 2 in both requests and writes balances into sumJYDText.
 */
package com.talnerel.xlsy.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnerel.xlsy.R;

/**
 * 加油豆转账: the transfer form of JFZZActivity for the jiayoudou balance.
 */
public class JYDZZActivity extends JFZZActivity {
    /**
     * The superclass's ButterKnife.bind fills these fields too, so activity_jydzz must also
     * contain every id that JFZZActivity binds.
     */
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.sumJYDText)
    TextView sumJYDText;
    @BindView(R.id.jiayoudouZZLinear)
    LinearLayout jiayoudouZZLinear;

    @Override
    protected int layoutId() {
        return R.layout.activity_jydzz;
    }

    @Override
    protected int titleId() {
        return R.string.jydzzstr;
    }

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected TextView balanceText() {
        return sumJYDText;
    }
}
