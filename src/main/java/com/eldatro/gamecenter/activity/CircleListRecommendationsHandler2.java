/*
 * Handles the recommendations request of a CircleListActivity: each outcome ends the activity's
 * loading with a success flag, a non-empty success shows the parsed Recommendations, and a failure
 * shows its payload plus a network-error toast.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

final class CircleListRecommendationsHandler2 extends GsonHttpResponseHandler
{
  final CircleListActivity activity;

  /**
   * The type goes to the Gson parent and must resolve to Recommendations, since both callbacks
   * cast to it.
   */
  CircleListRecommendationsHandler2(CircleListActivity activity, Type type)
  {
    super(type);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    // On failure the payload is cast to Recommendations and shown (null shows an empty list), then loading
    // ends as failed and a toast follows.
    CircleListActivity.showRecommendations(this.activity, (Recommendations)result);
    this.activity.finishLoadData(false);
    Toast.makeText(AppContent.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object result)
  {
    Recommendations recommendations = (Recommendations)result;
    this.activity.finishLoadData(true);
    // An empty or missing list on success skips showRecommendations, so the previous display
    // stays.
    if ((recommendations != null) && (recommendations.getRecommendations() != null) && (recommendations.getRecommendations().size() > 0))
      CircleListActivity.showRecommendations(this.activity, recommendations);
  }
}
