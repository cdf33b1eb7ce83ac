/*
 * Holds one alert notification as text fields plus a boolean marker set by the caller. Text fields
 * are null until set and have no fallback. This differs from AlarmDetailBean, whose fields start
 * as "".
 */
package com.valdario.common.bean.police;

public class AlertNotificationsBean {

    private String alarmGrade;
    private String alarmNews;
    private String alarmStatus;
    private String createTime;
    /**
     * Spelled with a lower-case r, unlike disResponseCount in AlarmDetailBean, so code copying
     * between the two must map the names by hand.
     */
    private String disresponseCount;
    private String newsStatus;
    private String responseCount;
    /**
     * The class never changes this itself. It becomes true only after a caller invokes
     * setLast(true).
     */
    private boolean isLast=false;; // 是否是最后一条

    public String getAlarmGrade() {
        return alarmGrade;
    }

    public void setAlarmGrade(String alarmGrade) {
        this.alarmGrade = alarmGrade;
    }

    public String getAlarmNews() {
        return alarmNews;
    }

    public void setAlarmNews(String alarmNews) {
        this.alarmNews = alarmNews;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisresponseCount() {
        return disresponseCount;
    }

    public void setDisresponseCount(String disresponseCount) {
        this.disresponseCount = disresponseCount;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        this.newsStatus = newsStatus;
    }

    public String getResponseCount() {
        return responseCount;
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    /**
     * Under JavaBeans naming, isLast and setLast describe a boolean property called last, not
     * isLast.
     */
    public boolean isLast() {
        return isLast;
    }

    /**
     * Assigns without this. because the parameter name last differs from the field name.
     */
    public void setLast(boolean last) {
        isLast = last;
    }
}
