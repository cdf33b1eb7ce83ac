/*
 * Holds one unresponded-alarm record as plain strings, each with a getter and setter and no
 * validation or parsing. Four fields start as "" rather than null. getConcludeTime and
 * getLeastStatus also turn a stored null into "", so callers can use them without null checks. The
 * other getters return whatever was last set, which may be null.
 */
package com.valdario.common.bean.police;

/**
 * Description: 未响应警情对象Bean
 */
public class UnreactedBean {

    private String id;
    private String address;
    private String grade;
    private String alarmDescribe;
    private String createTime;
    /**
     * Counts are kept as strings and never parsed here, so a value such as "3" or even "abc" is
     * stored and returned unchanged.
     */
    private String responseCount;
    private String disResponseCount;
    private String coordinate;
    /**
     * leastStatus, jurisdiction, concludeTime and responseStatus begin as "", so a fresh instance
     * returns "" for them; their setters can still store null.
     */
    private String leastStatus = "";
    private String jurisdiction = "";
    private String newsStatus;
    private String termStatus;
    private String concludeTime = "";
    private String responseStatus = "";

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getConcludeTime() {
        // A null stored through setConcludeTime comes back as "", while getResponseStatus and
        // getJurisdiction have no such guard and would return null.
        if (concludeTime==null) return "";
        return concludeTime;
    }

    public void setConcludeTime(String concludeTime) {
        this.concludeTime = concludeTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAlarmDescribe() {
        return alarmDescribe;
    }

    public void setAlarmDescribe(String alarmDescribe) {
        this.alarmDescribe = alarmDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    public String getDisResponseCount() {
        return disResponseCount;
    }

    public void setDisResponseCount(String disResponseCount) {
        this.disResponseCount = disResponseCount;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getLeastStatus() {
        // Applies the same null-to-"" rule as getConcludeTime, so a null set here reads back as
        // "".
        if (leastStatus == null) return "";
        return leastStatus;
    }

    public void setLeastStatus(String leastStatus) {
        this.leastStatus = leastStatus;
    }

    public String getTermStatus() {
        return termStatus;
    }

    public void setTermStatus(String termStatus) {
        this.termStatus = termStatus;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        this.newsStatus = newsStatus;
    }
}
