/*
 * One row of a manual inventory list. It holds the equipment's ids, name, model and picture, the
 * expected, counted and abnormal numbers, several int status codes, the counter and submitter, and
 * a selection flag.
 */
package com.valdario.common.bean;

/**
 * 手动盘点清单项
 */
public class ManualInventoryListBean {
    private String id;
    private String equipId;
    private String equipName;
    private String equipModel;
    private String equipPicture;
    private int shouldCount;//应有
    private int adjustCount;//已盘
    private int abnormalCount;//异常
    /**
     * Holds the number entered in this pass, kept apart from adjustCount, the counted total; both
     * have setters so a screen can update either one.
     */
    private int count;//本次填写的数量
    private int status;
    private int adjustStatus;//0 = 已盘, 其他 = 已核实
    private int checkState;
    private int checkStatus;
    private String checkNike;//盘点人
    private String submitNickName;//提交人
    /**
     * Starts false. After loading, only adjustCount, count, status and this flag can be changed.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getEquipId() {
        return equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getEquipModel() {
        return equipModel;
    }

    public String getEquipPicture() {
        return equipPicture;
    }

    public int getShouldCount() {
        return shouldCount;
    }

    public int getAdjustCount() {
        return adjustCount;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    public int getAbnormalCount() {
        return abnormalCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdjustStatus() {
        return adjustStatus;
    }

    public int getCheckState() {
        return checkState;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCheckNike() {
        return checkNike;
    }

    public String getSubmitNickName() {
        return submitNickName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
