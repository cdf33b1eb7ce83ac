/*
 * Holds one inventory line for a piece of equipment: its identity, space and part, the expected,
 * actual and adjusted counts, its state and verification codes, and a checked flag. Getters return
 * fields as stored, except equipModel and verifyMan, which read a missing value as an empty
 * string.
 */
package com.valdario.common.bean;

public class InventoryListBean {

    /**
     * shouldCount, actualCount and adjustCount are independent ints that default to 0; no
     * difference between them is computed here.
     */
    private int actualCount;
    private int adjustCount;
    private String equipModel;
    private String equipName;
    private String equipPicture;
    private String id;
    /**
     * partName has no null fallback here, unlike EquipListBean.getPartName, so its getter can
     * return null.
     */
    private String partName;
    private int inventoryType;
    /**
     * state and verify are bare int codes; unset, they read as 0.
     */
    private int state;
    private int verify;
    private String recordId;
    private String spaceId;
    private String spacePartId;
    private String createBy;
    private String spaceName;
    private String verifyMan;
    private int shouldCount;
    /**
     * Starts false when the object is created; isChecked and setChecked are its only accessors.
     */
    private boolean isChecked;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public int getAdjustCount() {
        return adjustCount;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    public String getEquipModel() {
        // Never returns null: a missing model reads as an empty string, so callers can compare or
        // join it without a null check.
        return equipModel == null ? "" : equipModel;
    }

    public void setEquipModel(String equipModel) {
        this.equipModel = equipModel;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipPicture() {
        return equipPicture;
    }

    public void setEquipPicture(String equipPicture) {
        this.equipPicture = equipPicture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(int inventoryType) {
        this.inventoryType = inventoryType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getShouldCount() {
        return shouldCount;
    }

    public void setShouldCount(int shouldCount) {
        this.shouldCount = shouldCount;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpacePartId() {
        return spacePartId;
    }

    public void setSpacePartId(String spacePartId) {
        this.spacePartId = spacePartId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getVerifyMan() {
        // Never returns null: a missing verifier name reads as an empty string, while the other
        // string getters, apart from getEquipModel, can return null.
        return verifyMan == null ? "" : verifyMan;
    }

    public void setVerifyMan(String verifyMan) {
        this.verifyMan = verifyMan;
    }
}
