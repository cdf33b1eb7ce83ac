// Stand-in for LocalMedia of PictureSelector 2.x (com.luck.picture.lib, not served): one picked
// picture. Only the members the callers use.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String mCompressPath;

    public LocalMedia(String compressPath) {
        mCompressPath = compressPath;
    }

    /** The file to use: the compressed copy, or the picked file itself when it needed no compressing. */
    public String getCompressPath() {
        return mCompressPath;
    }
}
