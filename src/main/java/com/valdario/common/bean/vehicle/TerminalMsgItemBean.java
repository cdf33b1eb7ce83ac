package com.valdario.common.bean.vehicle;

/**
 * One row of a terminal message's details: a label, its value, and whether the row offers a
 * link to the equipment (tv_look).
 */
public class TerminalMsgItemBean {
    private String title;
    private String content;
    private boolean look;

    public TerminalMsgItemBean(String title, String content, boolean look) {
        this.title = title;
        this.content = content;
        this.look = look;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isLook() {
        return look;
    }
}
