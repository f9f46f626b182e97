package com.talnerel.xlsy.ui;

import com.talnerel.xlsy.R;

/**
 * 我的团队 of the warehouse screen: the same list of team members as YWSHActivity.
 */
public class MyCKGroupActivity extends YWSHActivity {

    @Override
    protected int titleId() {
        return R.string.wdtdstr;
    }
}
