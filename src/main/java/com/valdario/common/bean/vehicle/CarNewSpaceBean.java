/*
 * A vehicle space's id and name, read-only and filled from JSON.
 */
package com.valdario.common.bean.vehicle;

/**
 * 未同步的新车辆空间
 */
public class CarNewSpaceBean {
    private String spaceId;
    private String spaceName;

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }
}
