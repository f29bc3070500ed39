package com.eldatro.gamecenter.model;

import java.io.Serializable;

/**
 * A doll skin; path is the folder holding its images.
 */
public class CustomDoll implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
