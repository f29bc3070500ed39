package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;

/**
 * Handles the circle-list recommendations request; both paths end the loading state before showing
 * anything.
 */
final class CircleListRecommendationsHandler2 extends GsonHttpResponseHandler
{
  final CircleListActivity activity;

  CircleListRecommendationsHandler2(CircleListActivity paramCircleListActivity, Type paramType)
  {
    super(paramType);
    this.activity = paramCircleListActivity;
  }

  @Override
  public final void onFailure(Throwable paramThrowable, Object paramObject)
  {
    // On failure the payload is cast to Recommendations and shown (null shows an empty list), then loading
    // ends as failed and a toast follows.
    CircleListActivity.showRecommendations(this.activity, (Recommendations)paramObject);
    this.activity.finishLoadData(false);
    Toast.makeText(AppContent.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    Recommendations localRecommendations = (Recommendations)paramObject;
    this.activity.finishLoadData(true);
    // Only a non-null, non-empty list is shown; otherwise loading just ends with nothing new
    // displayed.
    if ((localRecommendations != null) && (localRecommendations.getRecommendations() != null) && (localRecommendations.getRecommendations().size() > 0))
      CircleListActivity.showRecommendations(this.activity, localRecommendations);
  }
}
