/*
 * Read-only holder of one inventory comment: who wrote it, its text, its creation time and its
 * image URLs in one comma-separated string.
 */
package com.valdario.common.bean;

/**
 * 盘点评论
 */
public class CommentBean {
    private String operator;
    private String content;
    private String createTime;
    private String imageUrl;//逗号分隔

    public String getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
