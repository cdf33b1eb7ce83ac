/*
 * Carries the drawable resource id and text for the empty-data placeholder; MyGlobalAdapter casts
 * the Gloading holder's data to this type to fill that view.
 */
package com.valdario.common.base.adapter;

public class EmptyViewBean {
    private int emptyIv;
    private String emptyText;

    public int getEmptyIv() {
        return emptyIv;
    }

    public void setEmptyIv(int emptyIv) {
        this.emptyIv = emptyIv;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public EmptyViewBean(int emptyIv, String emptyText) {
        this.emptyIv = emptyIv;
        this.emptyText = emptyText;
    }
}
