package com.valdario.common.bean.vehicle;

/**
 * 未同步的新车辆空间
 */
public class CarNewSpaceBean {
    private String spaceId;

    public String getSpaceId() {
        return spaceId;
    }
}
