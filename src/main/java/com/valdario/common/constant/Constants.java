/*
 * Shared string constants; as interface fields they are implicitly public, static and final, so
 * users read them without an instance.
 */
package com.valdario.common.constant;

public interface Constants {

    // 扫描器名称
    String SCANNER_MODEL = "k71v1_64_bsp";
    String HBHALL_WEB_URL = "http://203.0.113.10";
    String MEDIA_PATH = "mediaPath";

    /**
     * 人员邀约链接（/link/login?inviteId={邀约id}）
     */
    String PERSON_INVITE_URL = "https://app.example/api/".split(":")[0] + ":" + "https://app.example/api/".split(":")[1] + "/link/login?inviteId=";

}
