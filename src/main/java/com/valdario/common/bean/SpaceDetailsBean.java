/*
 * Details of one space, which is a vehicle or a warehouse according to spaceType, with its
 * department, equipment count and the departments that can see it. All fields are read-only and
 * filled from JSON. The class is Serializable, so the whole detail can be passed around as one
 * value.
 */
package com.valdario.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 空间详情
 */
public class SpaceDetailsBean implements Serializable {
    private String id;
    private String spaceName;
    /**
     * Gson leaves this at 0 when the key is missing, and by the rule beside it 0 reads as a
     * warehouse.
     */
    private int spaceType;//1 = 车辆, 其他 = 仓库
    private String spacePicture;
    private String remark;//空间描述
    private String carNumber;//车牌号
    private String departmentId;
    private String departmentName;
    private int equipCount;
    /**
     * Held as text rather than computed from equipCount, so it is shown exactly as received.
     */
    private String equipCoverage;//覆盖率
    private List<SpaceDepIdNameVOSBean> spaceDepIdNameVOS;//可见部门

    public String getId() {
        return id;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public String getSpacePicture() {
        return spacePicture;
    }

    public String getRemark() {
        return remark;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getEquipCount() {
        return equipCount;
    }

    public String getEquipCoverage() {
        return equipCoverage;
    }

    public List<SpaceDepIdNameVOSBean> getSpaceDepIdNameVOS() {
        return spaceDepIdNameVOS;
    }

    /**
     * Must stay Serializable, because serialising the outer bean also writes each element of
     * spaceDepIdNameVOS, and a non-serialisable element would throw NotSerializableException.
     */
    public static class SpaceDepIdNameVOSBean implements Serializable {
        private String id;
        private String departmentName;

        public String getId() {
            return id;
        }

        public String getDepartmentName() {
            return departmentName;
        }
    }
}
