/*
 * Holds recommendations from the "recommendations" JSON key and serves them through IList, typed
 * as Recommendation for get.
 */
package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recommendations extends IList implements Serializable {
    @SerializedName(value = "recommendations")
    private List<Recommendation> recommendations;


    public List<Recommendation> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    @Override
    public int size() {
        return recommendations == null ? 0 : recommendations.size();

    }

    @Override
    public Recommendation get(int index) {
        // Returns null for an index at or past size, or when no list is set.
        return size() > index ? recommendations.get(index) : null;
    }

    @Override
    public void appendAll(List<? extends IItem> src) {
        if (null != src && src.size() > 0) {
            for (IItem iItem : src) {
                // The source must hold only Recommendation items, since each one is cast.
                recommendations.add((Recommendation) iItem);
            }
        }
    }

    @Override
    public void clear() {
        if (size() > 0) {
            recommendations.clear();
        }
    }
}
