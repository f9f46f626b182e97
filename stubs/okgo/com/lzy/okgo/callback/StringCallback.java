// Stand-in for OkGo's StringCallback (com.lzy.okgo), which no registry serves under this package: the
// answer body as a String.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    protected String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
