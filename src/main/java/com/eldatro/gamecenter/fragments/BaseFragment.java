/*
 * Base for the app's fragments. Subclasses build their view in initView, which onCreateView calls
 * only the first time. On later calls, onCreateView takes the cached view out of its old parent
 * and returns it again. The class also supplies a shared HTTP client, fetched on first use, and
 * cancels that client's requests for the activity in onDestroy. It can show or hide a loading view
 * found under empty_list_loading.
 */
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

public abstract class BaseFragment extends Fragment
{
  protected String TAG;
  private View loadingView;
  protected View mCurrentView;
  protected GCAsyncHttpClient mGCHttpClient = null;

  protected View findViewById(int id)
  {
    // Returns null before the view has been built.
    View view = null;
    if (this.mCurrentView != null)
      view = this.mCurrentView.findViewById(id);
    return view;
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

  public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.TAG = getClass().getSimpleName();
    // A view can have only one parent, so the reused view is removed from its old container before
    // it is returned for the new one.
    if (this.mCurrentView != null)
      ((ViewGroup)this.mCurrentView.getParent()).removeView(this.mCurrentView);
    else
      this.mCurrentView = initView(inflater, container, savedInstanceState);
    return this.mCurrentView;
  }

  public void onDestroy()
  {
    // Cancels by activity with the flag true, so requests made by this client for the same
    // activity are cancelled as well.
    getHttpClient().cancelRequests(getActivity(), true);
    super.onDestroy();
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onSaveInstanceState(Bundle outState)
  {
    // On API levels above Honeycomb, a placeholder entry is added to the saved bundle before the
    // superclass writes its state.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
      outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
    setUserVisibleHint(true);
  }

  protected void showLoading()
  {
    // The lookup runs once and needs mCurrentView to be set. If the layout has no
    // empty_list_loading, both showLoading and hideLoading do nothing.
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
    // This does nothing until showLoading has found the loading view.
    if (this.loadingView != null)
    {
      this.loadingView.findViewById(R.id.loading_icon).setVisibility(View.GONE);
      this.loadingView.setVisibility(View.GONE);
    }
  }
}
