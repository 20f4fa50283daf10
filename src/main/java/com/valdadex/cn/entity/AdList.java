/*
 * Gson fills these classes by field name, so data and picturesjson must match the JSON keys.
 * picturesjson stays a string and is parsed separately.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * The splash screen's ads (ad/list); picturesjson is JSON with the picture's key under "pic".
 */
public class AdList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String picturesjson;

        public String getPicturesjson() {
            return picturesjson;
        }
    }
}
