/*
 * A partition of a space with its name fields and its responsible users, each user carrying an id
 * and a name. Both classes are Serializable, so a partition and its userList can be serialised
 * together.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 空间分区
 */
public class SubareaListBean implements Serializable {
    private String id;
    private String partName;
    private String name;
    private List<UserList> userList;//负责人

    public String getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }

    public String getName() {
        return name;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public static class UserList implements Serializable {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
