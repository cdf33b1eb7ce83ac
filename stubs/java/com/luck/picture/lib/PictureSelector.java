// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the entry of the picture
// picker. openGallery/openCamera start a PictureSelectionModel; its forResult starts the
// picker screen (PictureSelectorActivity, a device stand-in that takes its pictures from the
// system property "stub.pictures") with startActivityForResult, so the result comes back to
// the activity's onActivityResult; obtainMultipleResult reads the pictures from that result.
// Only the members the callers use.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The picker is started from the fragment's activity, so the result reaches the activity's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity());
    }

    /** Picks up to maxSelectNum pictures of the given kind (PictureMimeType). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity, false);
    }

    /** Takes one picture with the camera. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mActivity, true);
    }

    /** The pictures of a picker result, in the order picked; empty if there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT_PATHS);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }
}
