// Stand-in for OkGo's GetRequest (com.lzy.okgo), which no registry serves under this package.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
