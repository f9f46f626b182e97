// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib), which no registry serves under
// this package: the media kind passed to openGallery/openCamera (pictures only here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
