// Stand-in for the picker screen of PictureSelector 2.x (com.luck.picture.lib, not served): a
// device stand-in. The pictures "on the device" are the image files listed, comma-separated, in
// the system property "stub.pictures". The gallery picks the listed files that exist (GIFs only
// when allowed), up to the maximum; the camera "shoots" the first of them. With compression on,
// a picture bigger than the minimum size is re-encoded as a JPEG in the cache directory (one
// that cannot be decoded is kept as it is). The screen shows nothing: it sets RESULT_OK with the
// files (or RESULT_CANCELED when there are none) and finishes at once, so Android hands the result
// to the caller's onActivityResult. Declared in src/main/AndroidManifest.xml.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    /** The setting that lists the picture files (comma-separated paths). */
    public static final String PICTURES_PROPERTY = "stub.pictures";

    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MINIMUM_COMPRESS_SIZE = "minimumCompressSize";
    static final String EXTRA_RESULT_PATHS = "resultPaths";

    /** Longest side (px) of a compressed picture. */
    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int max = request.getBooleanExtra(EXTRA_CAMERA, false) ? 1 : request.getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        boolean gif = request.getBooleanExtra(EXTRA_GIF, false);
        boolean compress = request.getBooleanExtra(EXTRA_COMPRESS, false);
        long minimumBytes = request.getIntExtra(EXTRA_MINIMUM_COMPRESS_SIZE, 100) * 1024L;

        ArrayList<String> picked = new ArrayList<>();
        for (String name : System.getProperty(PICTURES_PROPERTY, "").split(",")) {
            File file = new File(name.trim());
            if (picked.size() >= max || name.trim().isEmpty() || !file.isFile()
                    || (!gif && file.getName().toLowerCase().endsWith(".gif"))) {
                continue;
            }
            picked.add(compress && file.length() > minimumBytes ? compress(file, picked.size()) : file.getPath());
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, picked));
        }
        finish();
    }

    /** A JPEG copy of the picture, at most MAX_SIDE px on its longest side; the file itself if it cannot be decoded. */
    private String compress(File file, int index) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file.getPath();
        }
        File dir = new File(getCacheDir(), "picture_compress");
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        dir.mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out.getPath();
        } catch (IOException e) {
            return file.getPath();
        } finally {
            bitmap.recycle();
        }
    }
}
