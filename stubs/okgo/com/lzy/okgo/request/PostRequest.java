// Stand-in for OkGo's PostRequest (com.lzy.okgo), which no registry serves under this package: a POST
// whose body is the JSON string given to upJson.
package com.lzy.okgo.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, json)).build();
    }
}
