/*
 * Fills the home screen's section list from the recommendations response, then triggers loading of
 * player stats. Each of the three callbacks first checks that the fragment is not detached, so a
 * response that arrives after detaching does no UI work. On failure the handler shows a no-network
 * toast and hides the loading indicator.
 */
package com.eldatro.gamecenter.fragments;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.sectionlist.SectionListAdapter;

import java.lang.reflect.Type;

final class HomeRecommendationsHandler extends GsonHttpResponseHandler {
    HomeRecommendationsHandler(final HomeFragment homeFragment, final Type responseType) {
        super(responseType);
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onFailure(final Throwable error, final Object errorResponse) {
        if (!homeFragment.isDetached()) {
            // The toast uses the application instance as its context, not the fragment's activity.
            Toast.makeText(AppContent.getInstance(), R.string.null_network, Toast.LENGTH_SHORT).show();
            homeFragment.hideLoading();
        }
    }

    @Override
    public final void onSuccess(final Object response) {
        final Recommendations recommendations = (Recommendations) response;
        final boolean validRecommendations = recommendations != null && recommendations.getRecommendations() != null
                && recommendations.getRecommendations().size() > 0;
        // A missing or empty recommendation list leaves the previous circleList and adapter
        // untouched.
        if (!homeFragment.isDetached() && validRecommendations) {
            homeFragment.circleList = recommendations;
            // A new adapter is built from the existing spotlight list plus the new recommendations
            // and is set on the list before updateSectionList runs.
            homeFragment.sectionAdapter = new SectionListAdapter(homeFragment, homeFragment.spotlightList, homeFragment.circleList);
            homeFragment.sectionListView.setAdapter(homeFragment.sectionAdapter);
            homeFragment.updateSectionList();
        }
    }

    @Override
    public final void onFinish() {
        if (!homeFragment.isDetached()) {
            // This is chained here so that player stats are requested only after the
            // recommendations request has finished.
            homeFragment.loadPlayerStats();
        }
    }

    final HomeFragment homeFragment;
}
