package com.talnerel.xlsy.ui;

import com.talnerel.xlsy.R;

/**
 * Description:报单订单. The user's 报单 orders (创客商品 bought on upgrade, ckcart_order).
 */
public class BaoDanItemActivity extends OderListActivity {

    @Override
    protected int getTitleId() {
        return R.string.bdddstr;
    }

    @Override
    protected String getOderType() {
        return "2";
    }
}
