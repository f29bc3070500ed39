/*
 * Holds one emotion as a file name given at construction, plus a Drawable that starts null and is
 * set later; changing one field never changes the other.
 */
package com.eldatro.gamecenter.model.emotion;

import android.graphics.drawable.Drawable;

public class Emotion {
    private String emotionFile;
    private Drawable emotionDrawable;

    public Emotion(String emotionFile){
        this.emotionFile = emotionFile;
    }

    public String getEmotionFile() {
        return emotionFile;
    }

    public void setEmotionFile(String emotionFile) {
        this.emotionFile = emotionFile;
    }

    public Drawable getEmotionDrawable() {
        return emotionDrawable;
    }

    public void setEmotionDrawable(Drawable emotionDrawable) {
        this.emotionDrawable = emotionDrawable;
    }
}
