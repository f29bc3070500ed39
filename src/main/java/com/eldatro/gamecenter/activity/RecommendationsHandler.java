/*
 * Receives the recommended head images for SelectHeadImageActivity. A non-empty result is shown in
 * the grid, a null or empty one leaves the screen unchanged, and a failure shows a network-error
 * toast.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

final class RecommendationsHandler extends GsonHttpResponseHandler {

    final SelectHeadImageActivity activity;

    RecommendationsHandler(SelectHeadImageActivity a, Type t) {
        super(t);
        this.activity = a;
    }

    @Override
    public void onFailure(Throwable error, Object response) {
        // Uses the application context from AppContent rather than the activity.
        Toast.makeText(AppContent.getInstance(), R.string.jiji_network_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {
        Recommendations recommendations = (Recommendations) response;
        boolean reloaded = recommendations != null
                && recommendations.getRecommendations() != null
                && recommendations.getRecommendations().size() > 0;
        if (reloaded) {
            SelectHeadImageActivity.showHeadGrid(activity, recommendations);
        }
    }

    @Override
    public void onFinish() {
        // Hiding the loading indicator here means neither onSuccess nor onFailure has to do it.
        activity.hideLoading();
    }
}
