package com.talnerel.xlsy.ui;

import com.talnerel.xlsy.R;

/**
 * Description:商城订单. The user's shop orders (cart and buy-now orders).
 */
public class PJSCBuyItemActivity extends OderListActivity {

    @Override
    protected int getTitleId() {
        return R.string.scddstr;
    }

    @Override
    protected String getOderType() {
        return "1";
    }
}
