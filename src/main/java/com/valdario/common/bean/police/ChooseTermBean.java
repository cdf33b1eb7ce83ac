/*
 * A team (department) a person is responsible for, shown as a choosable row. id, name and label
 * have getters only, and isSelect holds the choice through setSelect.
 */
package com.valdario.common.bean.police;

/**
 * 人员所负责的队伍（部门）
 */
public class ChooseTermBean {
    private String id;
    private String departmentName;
    private String label;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
