/*
 * Turns an attachment JSON string into the picture paths stored comma-separated under its "pic"
 * key, trimming each one. For example, "a.jpg, b.jpg" gives two trimmed paths, and an empty "pic"
 * value gives a single empty path. A single stateless instance is shared.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import android.util.Log;

import com.valdadex.cn.utils.JsonHelper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class ParsePicsFunction implements Function {

    private static final ParsePicsFunction INSTANCE = new ParsePicsFunction();

    private ParsePicsFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The input must be a String; any other type fails the cast.
        String[] split = JsonHelper.parse((String) o).getString("pic").split(",");
        List<String> list = new ArrayList<>();
        for (String s : split) {
            list.add(s.trim());
            Log.e("cx", s);
        }
        return list;
    }
}
