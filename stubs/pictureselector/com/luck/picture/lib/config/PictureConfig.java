// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib), which no registry serves under
// this package: the request code and selection mode the screens use.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 2001;

    private PictureConfig() {
    }
}
