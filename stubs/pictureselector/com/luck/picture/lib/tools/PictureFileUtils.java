// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib), which no registry serves under
// this package: the cache folder where picked pictures are copied, and its clearing.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static final String CACHE_DIR = "picture_cache";

    private PictureFileUtils() {
    }

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
