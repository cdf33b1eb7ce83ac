/*
 * Names the string keys under which user, login, device, alert, project and permission values are
 * stored and read. Being interface constants, they are inlined into callers. The field name does
 * not always match its key, so read the string itself.
 */
package com.valdario.common.constant;

public interface ShareConstants {

    String USER_ID = "userId";
    String USER_NAME = "userName";

    String USER_HEAD = "userHead";

    String IS_FIRST_USE = "isFirstUse";

    String USER_PHONE = "userPhone";

    String ACCOUNT = "account";
    String PASSWORD = "password";
    String TOKEN = "token";

    String IS_LOGIN = "isLogin";

    String userType = "userType";

    String PHONE_BRAND = "phoneBrand";
    String PHONE_MODEL = "phoneModel";
    String SCREEN_WIDTH = "screenWidth";
    String SCREEN_HEIGHT = "screenHeight";
    String STATUS_BAR_HEIGHT = "statusBarHeight";
    /**
     * AUTO_UPDATE, SHAKE, SMS and VOICE use upper-case key strings, while most other keys are
     * camelCase.
     */
    String AUTO_UPDATE = "AUTO_UPDATE";

    String SHAKE = "SHAKE";
    String SMS = "SMS";
    String VOICE = "VOICE";

    String PROJECT_ID = "projectId";
    String PROJECT_NAME = "projectName";
    String equip_power = "equip_power";
    String bind_power = "bind_power";
    String inventory_power = "inventory_power";
    String WATERMARK_STATUS = "watermarkStatus";
    String isAlarmPermission = "isAlarmPermission";
    /**
     * The field is upper-case but the key is the lower-case string "proceed_police".
     */
    String PROCEED_POLICE = "proceed_police";
    String alarmId = "alarmId";

    String PERMISSION_HAS_PERSON_AND_ORG = "permissionHasPersonAndOrg";
    String isBinding = "isBinding";
}
