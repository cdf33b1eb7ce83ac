// Stand-in for PictureConfig of PictureSelector 2.x (com.luck.picture.lib, not served): the
// selection modes and the request codes the callers use. Only the members the callers use.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** One picture at most. */
    public static final int SINGLE = 1;
    /** Up to maxSelectNum pictures. */
    public static final int MULTIPLE = 2;
    /** Request code of a gallery pick. */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of a camera shot. */
    public static final int REQUEST_CAMERA = 909;

    private PictureConfig() {
    }
}
