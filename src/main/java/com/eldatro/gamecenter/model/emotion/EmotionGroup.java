/*
 * Pairs one emotion that stands for the whole group with a list of child emotions. The list starts
 * as an empty ArrayList, and the setter replaces it with the caller's own list, which may be null.
 */
package com.eldatro.gamecenter.model.emotion;

import java.util.ArrayList;
import java.util.List;

public class EmotionGroup {
    private Emotion groupEmotion;
    private List<Emotion> childEmotions = new ArrayList<Emotion>();

    public EmotionGroup(Emotion groupEmotion) {
        this.groupEmotion = groupEmotion;
    }

    public Emotion getGroupEmotion() {
        return groupEmotion;
    }

    public void setGroupEmotion(Emotion groupEmotion) {
        this.groupEmotion = groupEmotion;
    }

    public List<Emotion> getChildEmotions() {
        return childEmotions;
    }

    public void setChildEmotions(List<Emotion> childEmotions) {
        this.childEmotions = childEmotions;
    }
}
