package com.talnerel.xlsy.ui;

/**
 * 我的商品 - 供货商品: the goods the user supplies; the list of DLSPFragment with the other type.
 */
public class GHSPFragment extends DLSPFragment {
    @Override
    protected int goodsType() {
        return 2;
    }
}
