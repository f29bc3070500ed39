/*
 * Provides a logger for each class, whose tag is the class's full name, for example
 * "com.eldatro.gamecenter.util.MD5" for MD5.class. Every method first checks LogConfig.LOGGING and
 * writes nothing when it is false. The varargs forms print a level header such as "--DEBUG:" and
 * then each argument on its own line as JSON from the shared Gson in JsonUtil.
 */
package com.eldatro.gamecenter.util;

import android.util.Log;

public class LOG {

    private String tag;

    /**
     * Builds a new instance on every call; the raw Class parameter accepts any class.
     */
    public static LOG get(@SuppressWarnings("rawtypes") Class clz) {
        LOG log = new LOG();
        log.tag = clz.getName();
        return log;
    }

    public void d(String format) {
        if (LogConfig.LOGGING)Log.d(tag, format);
    }

    public void d(Object... objects) {
        if (LogConfig.LOGGING)Log.d(tag, "--DEBUG:");
        if (LogConfig.LOGGING)for (Object o : objects)
            Log.d(tag, JsonUtil.get().toJson(o));
    }

    public void i(String format) {
        if (LogConfig.LOGGING)Log.i(tag, format);
    }

    public void i(Object... objects) {
        if (LogConfig.LOGGING)Log.i(tag, "--INFO:");
        if (LogConfig.LOGGING)for (Object o : objects)
            Log.i(tag, JsonUtil.get().toJson(o));
    }

    public void w(String format) {
        if (LogConfig.LOGGING)Log.w(tag, format);
    }

    /**
     * Writes two entries, format and then extraMsg, and each carries the same stack trace.
     */
    public void w(String format, String extraMsg, Throwable t) {
        if (LogConfig.LOGGING)Log.w(tag, format, t);
        if (LogConfig.LOGGING)Log.w(tag, extraMsg, t);
    }

    public void w(Object... objects) {
        if (LogConfig.LOGGING)Log.w(tag, "--WARN:");
        if (LogConfig.LOGGING)for (Object o : objects)
            Log.w(tag, JsonUtil.get().toJson(o));
    }

    public void e(String format) {
        if (LogConfig.LOGGING)Log.e(tag, format);
    }

    public void e(Throwable e, String format) {
        if (LogConfig.LOGGING)Log.e(tag, format, e);
    }

    public void e(Throwable e, Object... objects) {
        if (LogConfig.LOGGING)Log.e(tag, "--ERROR:");
        if (LogConfig.LOGGING)for (Object o : objects)
            Log.e(tag, JsonUtil.get().toJson(o));
    }

    public void e(Object... objects) {
        if (LogConfig.LOGGING)Log.e(tag, "--ERROR:");
        if (LogConfig.LOGGING)for (Object o : objects)
            Log.e(tag, JsonUtil.get().toJson(o));
    }

}
