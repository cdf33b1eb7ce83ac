package com.valdario.common.bean;

/**
 * One option of a choice list: its text, whether it is checked and whether it can be chosen.
 */
public class CommonOptionBean {
    private String option;
    private boolean checked;
    private boolean enable;

    public CommonOptionBean(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
