/*
 * Mutable event with one unread count; the sender sets it through setSize and subscribers read it
 * through getSize.
 */
package com.valdadex.cn.entity;

/**
 * EventBus event with the number of unread notices, for the badge of the main screen.
 */
public class Msg {

    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
