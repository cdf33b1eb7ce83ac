package com.valdario.common.bean;

/**
 * One row of the real-time scanning list: the equipment's picture ("" for none) and whether
 * the row is expanded.
 */
public class RealScanningBean {
    private String picture = "";
    private boolean check;

    public String getPicture() {
        return picture;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
