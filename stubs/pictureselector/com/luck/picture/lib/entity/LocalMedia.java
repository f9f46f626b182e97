// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry serves under this
// package: one picked picture. No compression is done; when the selection asked for it, the picture's
// own local copy counts as the compressed file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final boolean compressed;

    public LocalMedia(String path, boolean compressed) {
        this.path = path;
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return path;
    }
}
