/*
 * A read-only maintenance evaluation: who gave it (appraiserId, nickName), the feedback text, its
 * images as one comma-separated string, when it was given, and satisfactionStates as an int code.
 */
package com.valdario.common.bean;

/**
 * 保养评价
 */
public class EvaluateInfoBean {
    private String appraiserId;
    private String nickName;
    private String feedbackContent;
    private String feedbackImg;//逗号分隔
    private String feedbackTime;
    private int satisfactionStates;

    public String getAppraiserId() {
        return appraiserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public int getSatisfactionStates() {
        return satisfactionStates;
    }
}
