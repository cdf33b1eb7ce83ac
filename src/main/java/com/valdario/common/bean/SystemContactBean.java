package com.valdario.common.bean;

import java.io.Serializable;

/**
 * A contact of the phone's address book: name, number and a type the list gives it.
 */
public class SystemContactBean implements Serializable {
    private String name;
    private String num;
    private int type;

    public SystemContactBean(String name, String num, int type) {
        this.name = name;
        this.num = num;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
