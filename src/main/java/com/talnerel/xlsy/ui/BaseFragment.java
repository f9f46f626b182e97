package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.base.HttpBaseRequest;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments: inflates setLayoutId(), binds the views, then runs initImmersionBar(),
 * initTitle(), initView() and initData(). Progress and reply handling are those of BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int setLayoutId();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // Bound for the fragment's life, as the activities bind theirs: a reply that arrives after the
        // view is gone still finds its fields.
        ButterKnife.bind(this, view);
        initImmersionBar();
        initTitle();
        initView();
        initData();
        return view;
    }

    /** The fragments set the status bar up around their own title view. */
    protected void initImmersionBar() {
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showProgress(String msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(msg);
        }
    }

    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        }
    }

    public String getEncRSAStr(Map map) {
        return HttpBaseRequest.getEncRSAStr(map);
    }

    public void setStoreHouseHeader(SmartRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new StoreHouseHeader(refreshLayout.getContext()));
    }

    public void handResponse(int status) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity.handleStatus(activity, status, null);
        }
    }

    public void handResponseBmsg(int status, String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity.handleStatus(activity, status, msg);
        }
    }

    public void handleFailure(Throwable e) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity.showFailure(activity, e);
        }
    }
}
