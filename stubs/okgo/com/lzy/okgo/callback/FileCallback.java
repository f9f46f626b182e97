// Stand-in for OkGo's FileCallback (com.lzy.okgo), which no registry serves under this package: writes
// the answer body to destFileDir/destFileName (the folder is created if missing), reporting progress
// through downloadProgress on the main thread, then hands the file to onSuccess.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress is currentSize / totalSize (0 when the size is unknown); networkSpeed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    private void postProgress(final long current, final long total, final long speed) {
        final float progress = total > 0 ? (float) current / total : 0f;
        onMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }

    @Override
    protected File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastPost = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastPost >= 100) {
                    lastPost = now;
                    postProgress(current, total, speed(current, now - start));
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        postProgress(current, total > 0 ? total : current, speed(current, SystemClock.elapsedRealtime() - start));
        return file;
    }

    private static long speed(long bytes, long millis) {
        return millis > 0 ? bytes * 1000 / millis : bytes;
    }
}
