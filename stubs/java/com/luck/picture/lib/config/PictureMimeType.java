// Stand-in for PictureMimeType of PictureSelector 2.x (com.luck.picture.lib, not served): the
// kind of media to pick. Only the members the callers use.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
