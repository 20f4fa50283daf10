/*
 * Row object for the device database. The empty constructor and setters fill the row field by
 * field; the full constructor sets both columns at once. id is a Long so it can be null.
 */
package com.valdadex.cn.entity;

/**
 * A pushed call for the family mask (notice type 1002), stored on the device until the baby
 * task screen is opened (table FAMILY_MASK, FamilyMaskDao).
 */
public class FamilyMask {

    private Long id;
    private int noticetype;

    public FamilyMask() {
    }

    public FamilyMask(Long id, int noticetype) {
        this.id = id;
        this.noticetype = noticetype;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }
}
