/*
 * Holds one entry of the latest-messages list: id, batch id, title, content, proposer, creation
 * time and several integer status, type and count codes. The title starts as "", and the proposer
 * and content getters map null to "". All other getters return fields as stored, with the int
 * codes reading 0 when absent.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 最新消息
 */

public class MsgListBean implements Serializable {
    private String id;//消息主键ID
    /**
     * The "" initialiser only covers construction. setNewsTitle(null) stores null, and
     * getNewsTitle has no null check, so it would then return null.
     */
    private String newsTitle = "";//消息标题
    private String newsContent;//消息内容
    private String batchNewId;//消息批量标识ID
    private int newsStatus;//消息状态
    private int newsOperation;//消息操作状态
    private int newsType;//消息类型
    private String createTime;//消息生成时间
    private int newsCount;//消息数量
    private String proposer;//提出人
    private int abnormalType;//异常类型
    /**
     * Primitive int, so 0 when not supplied.
     */
    private int newsContentStatus;

    public int getNewsContentStatus() {
        return newsContentStatus;
    }

    public void setNewsContentStatus(int newsContentStatus) {
        this.newsContentStatus = newsContentStatus;
    }

    public int getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(int abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getProposer() {
        // Null becomes "" so the proposer can be displayed without a check.
        if (proposer == null) {
            return "";
        }
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsContent() {
        // A missing body reads as "", matching the initialised title.
        if (newsContent == null) {
            return "";
        }
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchNewId() {
        return batchNewId;
    }

    public void setBatchNewId(String batchNewId) {
        this.batchNewId = batchNewId;
    }

    public int getNewsStatus() {
        return newsStatus;
    }

    public void setNewsStatus(int newsStatus) {
        this.newsStatus = newsStatus;
    }

    public int getNewsOperation() {
        return newsOperation;
    }

    public void setNewsOperation(int newsOperation) {
        this.newsOperation = newsOperation;
    }


    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
