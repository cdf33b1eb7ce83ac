/*
 * Holds one station name with eight per-category sums, all stored as String. Because the sums are
 * text, callers must parse them before doing arithmetic and must handle null or non-numeric values
 * themselves. The class only stores and returns what it is given.
 */
package com.valdario.common.bean.police;

public class TermStrengthBean {

    /**
     * Null until set. The class never checks that the text is a number.
     */
    private String ascendSum;
    private String compressSum;
    private String ejectSum;
    private String emergencySum;
    private String isuzuSum;
    private String scalingSum;
    /**
     * The only field here that is not a sum.
     */
    private String stationName;
    private String straightSum;
    private String waterSum;

    public String getAscendSum() {
        return ascendSum;
    }

    /**
     * Accepts any string, including "" or non-numeric text, and every other sum setter does the
     * same.
     */
    public void setAscendSum(String ascendSum) {
        this.ascendSum = ascendSum;
    }

    public String getCompressSum() {
        return compressSum;
    }

    public void setCompressSum(String compressSum) {
        this.compressSum = compressSum;
    }

    public String getEjectSum() {
        return ejectSum;
    }

    public void setEjectSum(String ejectSum) {
        this.ejectSum = ejectSum;
    }

    public String getEmergencySum() {
        return emergencySum;
    }

    public void setEmergencySum(String emergencySum) {
        this.emergencySum = emergencySum;
    }

    public String getIsuzuSum() {
        return isuzuSum;
    }

    public void setIsuzuSum(String isuzuSum) {
        this.isuzuSum = isuzuSum;
    }

    public String getScalingSum() {
        return scalingSum;
    }

    public void setScalingSum(String scalingSum) {
        this.scalingSum = scalingSum;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStraightSum() {
        return straightSum;
    }

    public void setStraightSum(String straightSum) {
        this.straightSum = straightSum;
    }

    public String getWaterSum() {
        return waterSum;
    }

    public void setWaterSum(String waterSum) {
        this.waterSum = waterSum;
    }
}
