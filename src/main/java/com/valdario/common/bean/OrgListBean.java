/*
 * A department in the organization tree: its id, its name (label) and parent, whether it has
 * subdepartments and may be edited, its category, the head's id, name and phone, a contact phone,
 * an address, a head count and a check flag. Equality and hash depend on id alone.
 */
package com.valdario.common.bean;

import java.io.Serializable;

/**
 * 部门
 */
public class OrgListBean implements Serializable {
    private String id;
    private String label;//部门名称
    private String parentId;
    private String parentName;
    private String hasChildren;//非空 = 有下级部门
    private Integer isOperation;//1 = 可编辑
    private Integer type;//部门类别 1..6
    private String userId;//负责人id
    private String name;//负责人
    private String userPhone;//负责人电话
    private String phone;//联系电话
    private String departmentAddress;
    private int totalPersonCounts;
    /**
     * Left out of equals, so a checked copy and an unchecked copy of the same department are
     * equal.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public Integer getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(Integer isOperation) {
        this.isOperation = isOperation;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getDepartmentAddress() {
        return departmentAddress;
    }

    public int getTotalPersonCounts() {
        return totalPersonCounts;
    }

    public void setTotalPersonCounts(int totalPersonCounts) {
        this.totalPersonCounts = totalPersonCounts;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The same department: equal ids (pickers and breadcrumbs match the rows of a fresh load this way).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrgListBean)) {
            return false;
        }
        // A null id never equals anything but the same instance, so two departments without ids
        // stay distinct.
        return id != null && id.equals(((OrgListBean) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes. Every null-id department hashes to
        // 0, so such keys share a bucket in a HashMap or HashSet but are still told apart by
        // identity.
        return id == null ? 0 : id.hashCode();
    }
}
