/*
 * Bundles a list of people and a list of departments into one holder. Both lists are stored and
 * returned as given, and each is null until set.
 */
package com.valdario.common.bean;

import java.util.List;

public class OrgAndPersonBean {
    private List<OrgPersonListBean> person;
    private List<OrgListBean> department;

    public List<OrgPersonListBean> getPerson() {
        return person;
    }

    public void setPerson(List<OrgPersonListBean> person) {
        this.person = person;
    }

    public List<OrgListBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<OrgListBean> department) {
        this.department = department;
    }
}
