/*
 * Gson fills the fields by name, so each must keep the exact spelling of its JSON key, odd ones
 * included. A missing key leaves 0, or null for class_name.
 */
package com.valdadex.cn.entity;

/**
 * The attendance summary of a class: leave counts by kind and the attendance rate.
 */
public class BbyAttendance {

    private String class_name;
    private int sick;
    private int leave;
    private int no_come;
    private double attendace_rate;

    public String getClass_name() {
        return class_name;
    }

    public int getSick() {
        return sick;
    }

    public int getLeave() {
        return leave;
    }

    public int getNo_come() {
        return no_come;
    }

    public double getAttendace_rate() {
        return attendace_rate;
    }
}
