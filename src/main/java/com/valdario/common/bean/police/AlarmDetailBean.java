/*
 * Holds the details of one alarm as text fields only, including counts, times, a coordinate and
 * contact values. Every field starts as "", so a getter returns an empty string rather than null
 * for anything never set. The setters store whatever they receive, so null still gets through if a
 * caller passes it.
 */
package com.valdario.common.bean.police;

public class AlarmDetailBean {

    /**
     * The "" initializer runs before any setter. setAddress(null) replaces it, and getAddress then
     * returns null.
     */
    private String address="";
    private String alarmDescribe="";
    /**
     * Counts are kept as String, so a sum or comparison needs parsing by the caller. Nothing here
     * checks that the text is numeric, and "" is the unset value.
     */
    private String arriveCount="";
    private String caseNumber="";
    private String createTime="";
    /**
     * Pairs by name with arriveCount, as disEndCount does with endCount and disResponseCount with
     * responseCount. The class never relates the members of a pair.
     */
    private String disArriveCount="";
    private String disEndCount="";
    private String disResponseCount="";
    private String dutyTerm="";
    private String endCount="";
    /**
     * A String here, while FeedbackBean holds fireAlarmType as an int, so moving values between
     * the two needs conversion.
     */
    private String fireAlarmType="";
    private String grade="";
    private String id="";
    private String jurisdiction="";
    private String participationStatus="";
    private String phone="";
    private String responseCount="";
    /**
     * Both time fields are free text. No format is parsed or checked.
     */
    private String concludeTime="";
    /**
     * One string for the whole coordinate. The class does not split or validate it.
     */
    private String coordinate="";
    private String object="";

    public String getAddress() {
        return address;
    }

    /**
     * No null or format check. Every setter in this class behaves the same way.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlarmDescribe() {
        return alarmDescribe;
    }

    public void setAlarmDescribe(String alarmDescribe) {
        this.alarmDescribe = alarmDescribe;
    }

    public String getArriveCount() {
        return arriveCount;
    }

    public void setArriveCount(String arriveCount) {
        this.arriveCount = arriveCount;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisArriveCount() {
        return disArriveCount;
    }

    public void setDisArriveCount(String disArriveCount) {
        this.disArriveCount = disArriveCount;
    }

    public String getDisEndCount() {
        return disEndCount;
    }

    public void setDisEndCount(String disEndCount) {
        this.disEndCount = disEndCount;
    }

    public String getDisResponseCount() {
        return disResponseCount;
    }

    public void setDisResponseCount(String disResponseCount) {
        this.disResponseCount = disResponseCount;
    }

    public String getDutyTerm() {
        return dutyTerm;
    }

    public void setDutyTerm(String dutyTerm) {
        this.dutyTerm = dutyTerm;
    }

    public String getEndCount() {
        return endCount;
    }

    public void setEndCount(String endCount) {
        this.endCount = endCount;
    }

    public String getFireAlarmType() {
        return fireAlarmType;
    }

    public void setFireAlarmType(String fireAlarmType) {
        this.fireAlarmType = fireAlarmType;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null as well, which would override the "" default that other code may rely on.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public String getParticipationStatus() {
        return participationStatus;
    }

    public void setParticipationStatus(String participationStatus) {
        this.participationStatus = participationStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    public String getConcludeTime() {
        return concludeTime;
    }

    public void setConcludeTime(String concludeTime) {
        this.concludeTime = concludeTime;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
