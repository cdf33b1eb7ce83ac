/*
 * A person in charge, with an id, a user name and a selection flag that starts false. It is
 * Serializable, so an instance is serialized together with its flag.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 负责人
 */
public class DutyPersonBean implements Serializable {
    private String id;
    private String userName;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
