// Stand-in for OkGo's request base (com.lzy.okgo), which no registry serves under this package: the
// URL and tag of a request, and execute, which enqueues it on the OkGo client and hands the answer
// to the callback.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract Request buildRequest();

    public <T> void execute(AbsCallback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).enqueue(callback.asOkHttpCallback());
    }
}
