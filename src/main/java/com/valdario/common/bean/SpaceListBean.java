/*
 * One space in a list, either a vehicle or a warehouse according to spaceType, with its equipment
 * counts, coverage and responsible users. Unlike the details bean, id, spaceName, equipCount and
 * the select flag have setters, so the app can build or adjust items itself. The nested user type
 * is Serializable, so an item serialises together with its userList.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 空间列表项（仓库或车辆）
 */
public class SpaceListBean implements Serializable {
    private String id;
    private String spaceName;
    private int spaceType;//1 = 车辆, 其他 = 仓库
    private String spacePicture;
    private String departmentName;
    private int equipCount;
    private int equipUnboundCount;//未绑定装备数
    private String equipCoverage;//覆盖率
    private List<UserListBean> userList;//负责人
    /**
     * Selection state for list screens, changed through setSelect. Gson leaves it false unless the
     * JSON carries an isSelect key.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public String getSpacePicture() {
        return spacePicture;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getEquipCount() {
        return equipCount;
    }

    /**
     * Lets a screen update the shown count locally after moving equipment, without refetching the
     * item.
     */
    public void setEquipCount(int equipCount) {
        this.equipCount = equipCount;
    }

    public int getEquipUnboundCount() {
        return equipUnboundCount;
    }

    public String getEquipCoverage() {
        return equipCoverage;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static class UserListBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
