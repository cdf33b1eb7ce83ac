package com.valdario.common.bean.police;

/**
 * 人员所负责的队伍（部门）
 */
public class ChooseTermBean {
    private String id;
    private String departmentName;

    public String getId() {
        return id;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
