/*
 * Keeps one shared list of emotion groups; the reference is fixed but the list starts empty and is
 * mutable.
 */
package com.eldatro.gamecenter.model.emotion;

import java.util.ArrayList;
import java.util.List;

public class Emotions {
    public static final List<EmotionGroup> emotionGroups = new ArrayList<EmotionGroup>();
}
