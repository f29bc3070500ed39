/*
 * Base for paged lists: it holds the total row count from the "total-rows" JSON key and declares
 * abstract size, get, append and clear over the current page.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class IList implements Serializable {
    @SerializedName(value = "total-rows")
    public int totalSize;

    public abstract int size();

    public abstract IItem get(int index);

    public abstract void appendAll(List<? extends IItem> src);

    public abstract void clear();

    /**
     * The base version does nothing.
     */
    public void repalceAll(List<? extends IItem> src){

    }
}
