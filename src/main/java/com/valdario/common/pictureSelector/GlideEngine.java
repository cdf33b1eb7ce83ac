package com.valdario.common.pictureSelector;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image loader handed to the picture picker (PictureSelector's imageEngine); one shared
 * instance.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
