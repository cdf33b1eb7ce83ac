/*
 * Each requestEach subscription first finds the names not yet granted, and if there are none it
 * emits granted results at once. Otherwise it registers a one-off launcher under a fresh key and
 * shows the system dialog for only the missing names. On the result it rechecks every name and
 * emits one Permission each.
 */
package com.valdario.common.rxpermission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permissions as an Observable: requestEach asks the activity for the permissions not
 * yet granted and emits one Permission per requested name, in order, then completes.
 */
public class RxPermissions {

    /**
     * A static counter, so each registration gets a distinct key such as RxPermissions#0 or
     * RxPermissions#1, even across instances.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Asks through the fragment's activity; the fragment must be attached.
     */
    public RxPermissions(Fragment fragment) {
        // requireActivity throws if the fragment is not attached.
        mActivity = fragment.requireActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // Example: asking for camera and location with both already granted emits two granted
            // results and completes without showing any dialog.
            if (missing.isEmpty()) {
                for (String permission : permissions) {
                    emitter.onNext(new Permission(true, false));
                }
                emitter.onComplete();
                return;
            }
            // Held in a list so the callback lambda, created before register returns, can still
            // reach the launcher and unregister it.
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(mActivity.getActivityResultRegistry().register(
                    "RxPermissions#" + sNextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        // Unregistered on the first result, because a registration made without a
                        // lifecycle owner is never cleared automatically.
                        launcher.get(0).unregister();
                        for (String permission : permissions) {
                            // Rechecks each name rather than reading result, so names granted
                            // beforehand also report granted. The rationale flag is computed only
                            // for denied names.
                            boolean granted = isGranted(permission);
                            emitter.onNext(new Permission(granted, !granted
                                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)));
                        }
                        emitter.onComplete();
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }
}
