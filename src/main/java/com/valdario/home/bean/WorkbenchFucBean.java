/*
 * Holds one workbench function: an int id that the adapter turns into an icon name, and the label
 * text. The empty constructor leaves id 0 and the label null.
 */
package com.valdario.home.bean;

public class WorkbenchFucBean {
    private int id;
    private String fucName;

    public WorkbenchFucBean() {

    }

    public WorkbenchFucBean(int id, String fucName) {
        this.id = id;
        this.fucName = fucName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFucName() {
        return fucName;
    }

    public void setFucName(String fucName) {
        this.fucName = fucName;
    }
}
