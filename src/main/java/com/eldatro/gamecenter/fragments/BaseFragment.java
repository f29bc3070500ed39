package com.eldatro.gamecenter.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;

/**
 * Base fragment that keeps one content view for its whole life and shares one HTTP client.
 */
public abstract class BaseFragment extends Fragment
{
  protected String TAG;
  private View loadingView;
  protected View mCurrentView;
  protected GCAsyncHttpClient mGCHttpClient = null;

  /**
   * Returns null until a view has been created.
   */
  protected View findViewById(int paramInt)
  {
    View localObject = null;
    if (this.mCurrentView != null)
      localObject = this.mCurrentView.findViewById(paramInt);
    return localObject;
  }

  public String getFragmentTag()
  {
    return getClass().getName();
  }

  public GCAsyncHttpClient getHttpClient()
  {
    if (this.mGCHttpClient == null)
      this.mGCHttpClient = GCAsyncHttpClient.getInstance();
    return this.mGCHttpClient;
  }

  public abstract View initView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle);

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.TAG = getClass().getSimpleName();
    // A kept view must leave its old parent before it is returned, because a view can only have
    // one parent.
    if (this.mCurrentView != null)
      ((ViewGroup)this.mCurrentView.getParent()).removeView(this.mCurrentView);
    else
      this.mCurrentView = initView(paramLayoutInflater, paramViewGroup, paramBundle);
    return this.mCurrentView;
  }

  public void onDestroy()
  {
    // Cancels in-flight requests tied to this activity and allows them to be interrupted.
    getHttpClient().cancelRequests(getActivity(), true);
    super.onDestroy();
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onSaveInstanceState(Bundle paramBundle)
  {
    // Adds a dummy entry so the saved bundle is not empty on SDK levels above 11.
    if (Build.VERSION.SDK_INT > 11)
      paramBundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(paramBundle);
    setUserVisibleHint(true);
  }

  protected void showLoading()
  {
    // Looked up only once. hideLoading does nothing until showLoading has found the view.
    if (this.loadingView == null)
      this.loadingView = this.mCurrentView.findViewById(R.id.empty_list_loading);
    if (this.loadingView != null)
    {
      this.loadingView.findViewById(R.id.loading_icon).setVisibility(View.VISIBLE);
      this.loadingView.setVisibility(View.VISIBLE);
    }
  }

  protected void hideLoading()
  {
    if (this.loadingView != null)
    {
      this.loadingView.findViewById(R.id.loading_icon).setVisibility(View.GONE);
      this.loadingView.setVisibility(View.GONE);
    }
  }
}
