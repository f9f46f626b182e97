/*
 * Serves as the wallet page fragment by returning the fragment_money layout. setLayoutId also
 * caches the activity, an inflater and the HXNAME and TOKEN preferences. The title, view and data
 * hooks do nothing.
 */
package com.talnerel.xlsy.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.talnerel.xlsy.R;
import com.twopai.baselibrary.utils.PreferenceUtils;

/**
 * 个人中心钱包
 */
public class MoneyFragment extends BaseFragment {
    private FragmentActivity activity;
    private LayoutInflater layoutInflater;
    private String hxname;
    private String token;

    @Override
    protected int setLayoutId() {
        activity = getActivity();
        // The inflater is created only while the activity is attached and not finishing. Otherwise
        // it stays null.
        if (activity != null && !activity.isFinishing()) {
            layoutInflater = LayoutInflater.from(activity);
        }
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        return R.layout.fragment_money;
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
