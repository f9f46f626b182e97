package com.talnerel.xlsy.ui;

// Shell: completed with its screen.
public class GHSPFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
