// Stand-in for OkGo's callback base (com.lzy.okgo), which no registry serves under this package: turns
// a 2xx answer into T on OkHttp's thread and calls onSuccess on the main thread; a failed call, a
// non-2xx answer or a failed conversion calls onError on the main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    /** Runs r on the main thread. */
    protected static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs on OkHttp's thread. */
    protected abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    private void postError(final Call call, final Response response, final Exception e) {
        onMain(new Runnable() {
            @Override
            public void run() {
                onError(call, response, e);
            }
        });
    }

    public Callback asOkHttpCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final T result = convertSuccess(response);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result, call, response);
                        }
                    });
                } catch (Exception e) {
                    postError(call, response, e);
                } finally {
                    response.close();
                }
            }
        };
    }
}
