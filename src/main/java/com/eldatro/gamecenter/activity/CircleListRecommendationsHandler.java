/*
 * Handles the recommendations request for the circle list, then starts the circle load. A
 * non-empty result is stored on the activity and shown as the top recommendation. An empty or null
 * result removes the recommendation header. A failure shows a no-network toast and hides loading.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

final class CircleListRecommendationsHandler extends GsonHttpResponseHandler {

    final CircleListActivity activity;

    CircleListRecommendationsHandler(CircleListActivity circlelistactivity, Type type) {
        super(type);
        activity = circlelistactivity;
    }

    @Override
    public final void onFailure(Throwable throwable, Object obj) {
        // On failure the header stays in place.
        Toast.makeText(AppContent.getInstance(), R.string.network_none_msg, Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }

    @Override
    public final void onSuccess(Object obj) {
        Recommendations recommendations = (Recommendations) obj;
        boolean flag;
        // A null response, a null list and a list with zero entries all count as empty.
        if (recommendations != null && recommendations.getRecommendations() != null
                && recommendations.getRecommendations().size() > 0)
            flag = true;
        else
            flag = false;
        if (flag) {
            activity.recommendations = recommendations;
            activity.updateTopRecommendation();
        } else {
            activity.listView.removeHeaderView(activity.recommendationHeader);
        }
    }

    @Override
    public final void onFinish() {
        // Circle loading starts from this completion hook and not from onSuccess or onFailure, so
        // circles are requested only after the recommendations request has ended.
        CircleListActivity.enableCircleLoading(activity);
        activity.loadCircles();
    }
}
