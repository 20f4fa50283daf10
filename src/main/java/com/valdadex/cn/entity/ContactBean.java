/*
 * Plain holder with setters for both fields; each is null until set.
 */
package com.valdadex.cn.entity;

/**
 * One teacher of the phone book.
 */
public class ContactBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
