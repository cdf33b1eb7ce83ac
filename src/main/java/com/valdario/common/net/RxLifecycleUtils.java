/*
 * Wraps AutoDispose so that a stream used with .to(bindLifecycle(owner)) is disposed at the
 * lifecycle event that matches the one where it was subscribed.
 */
package com.valdario.common.net;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Disposes a subscription when its screen's lifecycle ends.
 */
public class RxLifecycleUtils {

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }
}
