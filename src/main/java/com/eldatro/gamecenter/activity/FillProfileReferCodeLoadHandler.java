/*
 * Loads the user's refer code into the profile form: a parsed map holding a "refer-code" key sets
 * referCode and shows it, any other result changes nothing, failures are only logged, and loading
 * is hidden when the request ends.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class FillProfileReferCodeLoadHandler extends GsonHttpResponseHandler
{
  final FillMyProfilActivity activity;

  FillProfileReferCodeLoadHandler(FillMyProfilActivity activity, Type type)
  {
    super(type);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    GPlusLogUtil.e("FillMyProfilActivity", "loadMyReferCode---erroe");
  }

  @Override
  public final void onFinish()
  {
    super.onFinish();
    this.activity.hideLoading();
  }

  @Override
  public final void onSuccess(Object result)
  {
    Map map = (Map)result;
    if ((map != null) && (map.containsKey("refer-code")))
    {
      this.activity.referCode = ((String)map.get("refer-code"));
      this.activity.showReferCode();
    }
  }
}
