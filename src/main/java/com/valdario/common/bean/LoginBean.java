/*
 * The user data returned on login: a token, the user's identity, permission and state flags, and
 * two project groups. One group is the projects the user owns; the other is the joined projects,
 * split into enabled and stopped lists. Every field is read through getters only.
 */
package com.valdario.common.bean;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String token;
    private String userId;
    private String userName;
    private String phonenumber;
    private String userType;
    /**
     * isAlarmPermission is held as a String, not a boolean.
     */
    private String isAlarmPermission;
    private int coordinateStatus;//是否绑定坐标
    private boolean whole;//信息是否完整
    private int loginStatus;//2 = 需设置初始密码
    private List<MySelfProjectBean> mySelfProject;//自己的项目
    private JoinProjectBean joinProject;//加入的项目

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsAlarmPermission() {
        return isAlarmPermission;
    }

    public int getCoordinateStatus() {
        return coordinateStatus;
    }

    public boolean isWhole() {
        return whole;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public List<MySelfProjectBean> getMySelfProject() {
        return mySelfProject;
    }

    public JoinProjectBean getJoinProject() {
        return joinProject;
    }

    public static class MySelfProjectBean {
        private String id;
        private String name;
        private int watermarkSet;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getWatermarkSet() {
            return watermarkSet;
        }
    }

    /**
     * The joined projects: enable and stop are separate lists, and either one is null when absent.
     */
    public static class JoinProjectBean {
        private List<EnableBean> enable;//启用的项目
        private List<StopBean> stop;//停用的项目

        public List<EnableBean> getEnable() {
            return enable;
        }

        public List<StopBean> getStop() {
            return stop;
        }

        /**
         * An enabled project with an id, a name and watermarkSet, the same three fields as
         * MySelfProjectBean but in a separate class.
         */
        public static class EnableBean {
            private String id;
            private String name;
            private int watermarkSet;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getWatermarkSet() {
                return watermarkSet;
            }
        }

        /**
         * A stopped project.
         */
        public static class StopBean {
        }
    }
}
