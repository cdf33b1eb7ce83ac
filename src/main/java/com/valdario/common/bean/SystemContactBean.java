package com.valdario.common.bean;

/**
 * A contact of the phone's address book: name, number and a type the list gives it.
 */
public class SystemContactBean {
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
