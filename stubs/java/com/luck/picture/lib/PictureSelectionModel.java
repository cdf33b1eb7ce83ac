// Stand-in for PictureSelectionModel of PictureSelector 2.x (com.luck.picture.lib, not served):
// the options of one pick, ending in forResult, which starts PictureSelectorActivity for a
// result. Options about the look of the real picker's screens (grid, preview, zoom, crop
// controls, click sound, Glide sizes) are taken and have nothing to act on here. Only the
// members the callers use.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCompress;
    private int mMinimumCompressSize = 100;
    private boolean mGif;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** The picker gives back whatever was picked, none included, so the minimum is not enforced. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    /** Whether the gallery offers a camera button; no picture comes from it here. */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    /** Whether pictures bigger than minimumCompressSize are compressed. */
    public PictureSelectionModel isCompress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    /** Whether GIF pictures may be picked. */
    public PictureSelectionModel isGif(boolean gif) {
        mGif = gif;
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean clickSound) {
        return this;
    }

    public PictureSelectionModel isPreviewEggs(boolean previewEggs) {
        return this;
    }

    /** Pictures up to this size (KB) are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        mMinimumCompressSize = size;
        return this;
    }

    /** Compression runs on the picker before it returns either way. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    /** Opens the picker; the pictures come back to onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, mCamera)
                .putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM,
                        mSelectionMode == PictureConfig.SINGLE ? 1 : mMaxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_GIF, mGif)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress)
                .putExtra(PictureSelectorActivity.EXTRA_MINIMUM_COMPRESS_SIZE, mMinimumCompressSize);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
