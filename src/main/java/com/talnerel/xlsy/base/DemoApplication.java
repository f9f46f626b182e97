package com.talnerel.xlsy.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.OkGo;
import com.talnerel.xlsy.ui.CityGoodsSelectEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: hands the shared HTTP client to OkGo and Glide, keeps the city list the city screens
 * loaded, so a later visit can show it without asking the server again, and passes the system's
 * connectivity changes on to the screens as NETCONECTEDACTION / NETDISCONECTEDACTION.
 */
public class DemoApplication extends Application {

    private static List<CityGoodsSelectEntity.DataBean> cityGoodsSelectEntityData;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().setOkHttpClient(HttpBaseRequest.getOkHttpClient());
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpBaseRequest.getOkHttpClient()));
        // Registered here, as the system no longer delivers this broadcast to receivers in the manifest.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean none = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                sendBroadcast(new Intent(none ? "NETDISCONECTEDACTION" : "NETCONECTEDACTION"));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static List<CityGoodsSelectEntity.DataBean> getCityGoodsSelectEntityData() {
        return cityGoodsSelectEntityData;
    }

    /** Keeps a copy, so the screen may clear its own list afterwards. */
    public static void setCityGoodsSelectEntityDataCur(List<CityGoodsSelectEntity.DataBean> data) {
        cityGoodsSelectEntityData = data == null ? null : new ArrayList<CityGoodsSelectEntity.DataBean>(data);
    }
}
