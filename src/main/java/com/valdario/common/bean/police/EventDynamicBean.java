/*
 * Holds one event update, pairing text fields with four int tallies. It has only getters and
 * setters, so there is no call order or shared state.
 */
package com.valdario.common.bean.police;

public class EventDynamicBean {

    private String eventStatus;
    private String stationName;
    private String createTime;
    /**
     * The field and accessor names are spelled eventDescripe. Code that maps data by property name
     * must use that exact spelling.
     */
    private String eventDescripe;
    /**
     * Stored as given. The class neither validates nor loads the URL.
     */
    private String photoUrl;
    /**
     * The four int sums default to 0, so an unset tally reads the same as a reported zero. Any
     * int, negative included, is accepted.
     */
    private int burningSum;
    private int trappedSum;
    private int injuredSum;
    private int deathSum;

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEventDescripe() {
        return eventDescripe;
    }

    public void setEventDescripe(String eventDescripe) {
        this.eventDescripe = eventDescripe;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getBurningSum() {
        return burningSum;
    }

    public void setBurningSum(int burningSum) {
        this.burningSum = burningSum;
    }

    public int getTrappedSum() {
        return trappedSum;
    }

    public void setTrappedSum(int trappedSum) {
        this.trappedSum = trappedSum;
    }

    public int getInjuredSum() {
        return injuredSum;
    }

    public void setInjuredSum(int injuredSum) {
        this.injuredSum = injuredSum;
    }

    public int getDeathSum() {
        return deathSum;
    }

    public void setDeathSum(int deathSum) {
        this.deathSum = deathSum;
    }
}
