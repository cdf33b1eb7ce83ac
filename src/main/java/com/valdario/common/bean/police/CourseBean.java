/*
 * Holds one entry of text fields: an alarm id, a message, a time and a status. All fields are null
 * until set, and the getters return them as stored.
 */
package com.valdario.common.bean.police;

public class CourseBean {

    private String alarmId;
    private String alarmNews;
    private String createTime;
    /**
     * A String with no check on allowed values. Any text, or null, is kept.
     */
    private String newsStatus;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmNews() {
        return alarmNews;
    }

    public void setAlarmNews(String alarmNews) {
        this.alarmNews = alarmNews;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        this.newsStatus = newsStatus;
    }
}
