/*
 * Serializable so these objects can travel in an Intent to the viewer. The five-value constructor
 * leaves path null for pictures known only by their full address. The size and position are kept
 * as the caller measured them.
 */
package com.valdadex.cn.entity;

import java.io.Serializable;

/**
 * A picture handed to the picture viewer: its full address, its key on the server when known,
 * and the size and window position of the cell that was tapped.
 */
public class Images implements Serializable {

    private String url;
    private String path;
    private int width;
    private int height;
    private int x;
    private int y;

    public Images(String url, String path, int width, int height, int x, int y) {
        this.url = url;
        this.path = path;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public Images(String url, int width, int height, int x, int y) {
        this(url, null, width, height, x, y);
    }

    public String getUrl() {
        return url;
    }
}
