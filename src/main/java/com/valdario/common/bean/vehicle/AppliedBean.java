/*
 * A vehicle-use application: which car, who applied and when, the requested period, the reason and
 * destination, and two integer type codes. Times stay as strings as received. It is Serializable,
 * so one application can be handed around as a single value.
 */
package com.valdario.common.bean.vehicle;

import java.io.Serializable;

/**
 * 用车申请
 */
public class AppliedBean implements Serializable {
    private String id;
    private String carName;
    private String carNumber;
    private String createBy;//申请人
    private String createTime;
    private String startTime;
    private String endTime;
    private String applyCause;
    private String destination;
    private int relevanceType;
    private int type;

    public String getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getApplyCause() {
        return applyCause;
    }

    public String getDestination() {
        return destination;
    }

    public int getRelevanceType() {
        return relevanceType;
    }

    /**
     * relevanceType is the only field with a setter, so it is the one value the app can change on
     * a received application.
     */
    public void setRelevanceType(int relevanceType) {
        this.relevanceType = relevanceType;
    }

    public int getType() {
        return type;
    }
}
