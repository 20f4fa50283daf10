/*
 * Mutable event with one int code; the sender sets it with setTip and subscribers branch on the
 * value from getTip.
 */
package com.valdadex.cn.entity;

/**
 * EventBus event that tells the screens what changed: 1 growth uploaded, 2 family mask notice,
 * 3 notices, 4 feed messages, 5 task completed.
 */
public class Tip {

    private int tip;

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }
}
