// Stand-in for the AMap search SDK (com.amap.api.services, not served): one driving route. Only
// the members the callers use.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final float mDistance;
    private final long mDuration;
    private final int mTotalTrafficlights;
    private final List<DriveStep> mSteps;

    DrivePath(float distance, long duration, int totalTrafficlights, List<DriveStep> steps) {
        mDistance = distance;
        mDuration = duration;
        mTotalTrafficlights = totalTrafficlights;
        mSteps = steps;
    }

    /** Metres. */
    public float getDistance() {
        return mDistance;
    }

    /** Seconds. */
    public long getDuration() {
        return mDuration;
    }

    public int getTotalTrafficlights() {
        return mTotalTrafficlights;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }
}
