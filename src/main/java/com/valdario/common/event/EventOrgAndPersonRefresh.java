package com.valdario.common.event;

/**
 * Posted when a department changes, so the screens showing the organisation refresh.
 * type: 0 a department was deleted, 1 a department was edited, 2 a department was added.
 */
public class EventOrgAndPersonRefresh {
    private int type;
    private String orgId;
    private String orgName;
    private String superOrgId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * The id of the department's superior department.
     */
    public String getSuperOrgId() {
        return superOrgId;
    }

    public void setSuperOrgId(String superOrgId) {
        this.superOrgId = superOrgId;
    }
}
