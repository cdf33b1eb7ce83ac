package com.valdario.common.bean;

/**
 * A feedback type the user can pick: its text and whether it is the picked one.
 */
public class IdeaFbBean {
    private String content;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
