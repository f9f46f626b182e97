// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. Plain: it
// collects the share parameters, and show() shares nothing (no network, no other app); on the next
// turn of the main thread it hands the parameters to the customize callback, then reports onComplete
// to the PlatformActionListener with a Platform named by setPlatform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action code passed to the listener for a share. */
    private static final int ACTION_SHARE = 1;

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform = "";
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", Boolean.TRUE);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform target = new Platform(platform);
                if (customizeCallback != null) {
                    customizeCallback.onShare(target, new Platform.ShareParams(new HashMap<String, Object>(params)));
                }
                if (callback != null) {
                    callback.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
