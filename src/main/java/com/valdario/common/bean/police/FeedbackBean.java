/*
 * Holds one feedback entry with an id, a time, an int type code and four int tallies that
 * FeedbackBean shares by name with EventDynamicBean. It has only accessors and no logic.
 */
package com.valdario.common.bean.police;

public class FeedbackBean {

    private int burningSum;
    private String createTime;
    private int deathSum;
    /**
     * An int here but a String in AlarmDetailBean, so copying between the two needs parsing or
     * formatting.
     */
    private int fireAlarmType;
    private String id;
    private int injuredSum;
    /**
     * Defaults to 0 like the other sums, with no range check.
     */
    private int trappedSum;

    public int getBurningSum() {
        return burningSum;
    }

    public void setBurningSum(int burningSum) {
        this.burningSum = burningSum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeathSum() {
        return deathSum;
    }

    public void setDeathSum(int deathSum) {
        this.deathSum = deathSum;
    }

    public int getFireAlarmType() {
        return fireAlarmType;
    }

    public void setFireAlarmType(int fireAlarmType) {
        this.fireAlarmType = fireAlarmType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInjuredSum() {
        return injuredSum;
    }

    public void setInjuredSum(int injuredSum) {
        this.injuredSum = injuredSum;
    }

    public int getTrappedSum() {
        return trappedSum;
    }

    public void setTrappedSum(int trappedSum) {
        this.trappedSum = trappedSum;
    }
}
