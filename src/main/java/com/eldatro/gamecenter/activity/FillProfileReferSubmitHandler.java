/*
 * Handles submitting a refer code from the profile form: each outcome sends an EventHub event
 * ("p.zd.ok" or "p.zd.fail"), failures explain themselves in a toast, and onFinish shares the
 * closing decision with the nickname save handler.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class FillProfileReferSubmitHandler extends GsonHttpResponseHandler
{
  final FillMyProfilActivity activity;

  FillProfileReferSubmitHandler(FillMyProfilActivity activity, Type type)
  {
    super(type, null);
    this.activity = activity;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    String message = (String)result;
    error.printStackTrace();
    new EventHub.EventBuilder("p.zd.fail", 1).desc("s").send();
    // INVALID_REFER_CODE maps to the localized invalid_refercode_tip, any other non-empty text is
    // shown as received, and a null or empty result falls back to error_apply_invitation.
    if (!StringUtil.isEmptyOrNull(message))
    {
      if ("INVALID_REFER_CODE".equals(message))
        ToastUtil.toastMessageWithId(this.activity, R.string.invalid_refercode_tip);
      else
        ToastUtil.toastMessage(this.activity, message);
    }
    else
    {
      ToastUtil.toastMessageWithId(this.activity, R.string.error_apply_invitation);
    }
    // Cleared on failure, so onFinish of either handler then keeps the form open.
    this.activity.bQuitInstantly = false;
  }

  @Override
  public final void onFinish()
  {
    this.activity.referCodeUpdating = false;
    if ((!this.activity.profileUpdating) && (this.activity.bQuitInstantly))
    {
      this.activity.setResult(1);
      this.activity.finish();
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    new EventHub.EventBuilder("p.zd.ok", 1).desc("s").send();
    this.activity.bQuitInstantly = true;
  }
}
