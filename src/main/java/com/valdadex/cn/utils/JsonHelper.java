/*
 * Wraps a parsed JSON value so lookups do not throw. parse and wrap fall back to an empty holder,
 * and the getters read from a JSONObject view that is empty whenever the held value is not an
 * object.
 */
package com.valdadex.cn.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSONObject 获取值
 */
public final class JsonHelper {
    private Object value;

    /**
     * Objects and arrays are kept as they are, and a Map or Collection is converted. Anything
     * else, such as null, a string or a number, leaves the value null.
     */
    public static JsonHelper wrap(Object o) {
        JsonHelper helper = new JsonHelper();
        if (o instanceof JSONArray || o instanceof JSONObject) {
            helper.value = o;
        }
        //兼容装饰JavaDataObject
        if (o instanceof Map) {
            helper.value = new JSONObject((Map) o);
        }
        if (o instanceof Collection) {
            helper.value = new JSONArray((Collection) o);
        }
        return helper;
    }

    /**
     * Syntax errors are swallowed. A top-level string or number parses but is then dropped by
     * wrap.
     */
    public static JsonHelper parse(String string) {
        Object o = null;
        if (null != string && string.length() >= 0) {
            try {
                o = new JSONTokener(string).nextValue();
            } catch (Exception e) {
                //nothing
            }
        }
        return JsonHelper.wrap(o);
    }

    public JSONObject asJsonObject() {
        return (value instanceof JSONObject) ? ((JSONObject) value) : new JSONObject();
    }

    /**
     * A missing key gives "" here and 0 from getInt.
     */
    public String getString(String key) {
        return asJsonObject().optString(key);
    }

    public int getInt(String key) {
        return asJsonObject().optInt(key);
    }

    @Override
    public String toString() {
        if (value instanceof JSONArray) {
            return ((JSONArray) value).toString();
        } else if (value instanceof JSONObject) {
            return ((JSONObject) value).toString();
        }
        return "";
    }
}
