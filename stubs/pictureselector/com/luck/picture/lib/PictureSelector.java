// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves under this package:
// openGallery hands on to the system picker (ACTION_GET_CONTENT, image/*), openCamera to the system
// camera (ACTION_IMAGE_CAPTURE, which returns a small bitmap); forResult starts it from the fragment or
// activity given to create.
// obtainMultipleResult copies each returned picture into the cache folder of PictureFileUtils (a
// file:// Uri is used as it is) and returns them as LocalMedia. The display, crop and compression
// options are accepted and not used: no crop or compression is done.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Application context and compress option of the last selection started, for obtainMultipleResult. */
    private static Context appContext;
    private static boolean lastCompress;

    private final Fragment fragment;
    private final Activity activity;

    private PictureSelector(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static PictureSelector create(Fragment fragment) {
        appContext = fragment.getActivity().getApplicationContext();
        return new PictureSelector(fragment, null);
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(null, activity);
    }

    public SelectionModel openGallery(int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return new SelectionModel(intent);
    }

    public SelectionModel openCamera(int mimeType) {
        return new SelectionModel(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            // If one Uri cannot be read, the catch below skips the rest, so the list may hold
            // fewer pictures than were picked. The library's own obtainMultipleResult only reads
            // its list back from the intent and does no file copying that could fail.
            for (Uri uri : uris) {
                result.add(new LocalMedia(localPath(uri), lastCompress));
            }
            if (uris.isEmpty() && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = newCacheFile();
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                result.add(new LocalMedia(file.getAbsolutePath(), lastCompress));
            }
        } catch (Exception e) {
            Log.e(TAG, "picture not readable", e);
        }
        return result;
    }

    private static String localPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newCacheFile();
        InputStream in = appContext.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file.getAbsolutePath();
    }

    private static File newCacheFile() {
        return new File(PictureFileUtils.cacheDir(appContext), "IMG_" + System.nanoTime() + ".jpg");
    }

    /** The chained options; only compress and maxSelectNum change what happens. */
    public final class SelectionModel {
        private final Intent intent;
        private boolean compress;

        SelectionModel(Intent intent) {
            this.intent = intent;
        }

        public SelectionModel theme(int themeId) {
            return this;
        }

        /**
         * Only EXTRA_ALLOW_MULTIPLE is set, which lets the system picker return several items with
         * no upper bound, so more than max can come back; the library's own gallery stops at max.
         * The camera intent ignores the value altogether.
         */
        public SelectionModel maxSelectNum(int max) {
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            }
            return this;
        }

        /**
         * The minimum is not enforced here; the library's gallery will not finish with fewer than
         * min pictures.
         */
        public SelectionModel minSelectNum(int min) {
            return this;
        }

        public SelectionModel imageSpanCount(int count) {
            return this;
        }

        public SelectionModel selectionMode(int mode) {
            return this;
        }

        public SelectionModel previewImage(boolean enable) {
            return this;
        }

        public SelectionModel previewVideo(boolean enable) {
            return this;
        }

        public SelectionModel enablePreviewAudio(boolean enable) {
            return this;
        }

        public SelectionModel isCamera(boolean enable) {
            return this;
        }

        public SelectionModel isZoomAnim(boolean enable) {
            return this;
        }

        public SelectionModel enableCrop(boolean enable) {
            return this;
        }

        public SelectionModel compress(boolean enable) {
            compress = enable;
            return this;
        }

        public SelectionModel synOrAsy(boolean sync) {
            return this;
        }

        public SelectionModel glideOverride(int width, int height) {
            return this;
        }

        public SelectionModel withAspectRatio(int x, int y) {
            return this;
        }

        public SelectionModel hideBottomControls(boolean hide) {
            return this;
        }

        public SelectionModel isGif(boolean enable) {
            return this;
        }

        public SelectionModel freeStyleCropEnabled(boolean enable) {
            return this;
        }

        public SelectionModel circleDimmedLayer(boolean enable) {
            return this;
        }

        public SelectionModel showCropFrame(boolean show) {
            return this;
        }

        public SelectionModel showCropGrid(boolean show) {
            return this;
        }

        public SelectionModel openClickSound(boolean enable) {
            return this;
        }

        public SelectionModel selectionMedia(List<LocalMedia> selected) {
            return this;
        }

        public SelectionModel previewEggs(boolean enable) {
            return this;
        }

        public SelectionModel minimumCompressSize(int kb) {
            return this;
        }

        public void forResult(int requestCode) {
            lastCompress = compress;
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
