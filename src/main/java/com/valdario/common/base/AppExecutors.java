package com.valdario.common.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors of the app's background work; diskIO runs database work one task at a time.
 */
public class AppExecutors {

    private final Executor mDiskIO = Executors.newSingleThreadExecutor();

    public Executor diskIO() {
        return mDiskIO;
    }
}
