/*
 * Holds one Gson, built once when the class loads and shared by every caller of get.
 */
package com.eldatro.gamecenter.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static Gson get() {
        return gson;
    }
}
