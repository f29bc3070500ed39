/*
 * Subclasses Gson's TypeToken so that getType() yields Threads; the stored fragment reference is
 * not read here.
 */
package com.eldatro.gamecenter.fragments;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.model.group.Threads;

/**
 * 圈子详情主页数据类型标识
 * 
 */
final class CircleDetailThreadsTypeToken extends TypeToken<Threads> {
	final CircleDetailFragment fragment;
    CircleDetailThreadsTypeToken(CircleDetailFragment cdf) {
        this.fragment = cdf;
    }
}
