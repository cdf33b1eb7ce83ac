/*
 * The newest release as the server describes it. number is the integer to compare against the
 * installed versionCode, and edition is only a display name.
 */
package com.valdario.common.bean;

/**
 * 最新版本信息
 */
public class VersionInfo {
    private int number;//版本号（versionCode）
    private String edition;//版本名
    private String content;//更新内容
    private String apkUrl;//安装包地址

    public int getNumber() {
        return number;
    }

    public String getEdition() {
        return edition;
    }

    public String getContent() {
        return content;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
