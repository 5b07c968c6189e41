/* Stand-in for PictureSelector's media types (com.luck.picture.lib.config). */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
