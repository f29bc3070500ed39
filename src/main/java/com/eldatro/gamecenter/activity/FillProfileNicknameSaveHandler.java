/*
 * Handles the nickname and sex update request. Success copies the submitted values into the
 * activity's profile, locks the nickname field and sets bit 0 of resultCode; failure shows an
 * inline nickname_occupied message or a toast. onFinish coordinates closing with the refer code
 * submit handler through the shared profileUpdating, referCodeUpdating and bQuitInstantly flags.
 */
package com.eldatro.gamecenter.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class FillProfileNicknameSaveHandler extends GsonHttpResponseHandler
{
  final FillMyProfilActivity activity;
  /**
   * The user that was submitted; on success only its name and sex are copied into the activity's
   * profile.
   */
  final User user;

  FillProfileNicknameSaveHandler(FillMyProfilActivity activity, Type type, User user)
  {
    super(type);
    this.activity = activity;
    this.user = user;
  }

  @Override
  public final void onFailure(Throwable error, Object result)
  {
    String message = (String)result;
    if ((!StringUtil.isEmptyOrNull(message)) && (message.equals("INVALID_NICKNAME")))
    {
      this.activity.nicknameErrorText.setText(R.string.nickname_occupied);
      this.activity.nicknameErrorText.setVisibility(View.VISIBLE);
      this.activity.nicknameErrorText.setTextColor(Color.RED);
    }
    else
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.updateprofile_fail), Toast.LENGTH_LONG).show();
    }
    this.activity.bQuitInstantly = false;
  }

  @Override
  public final void onFinish()
  {
    this.activity.profileUpdating = false;
    // Closes only when the refer code request is no longer running and bQuitInstantly is still
    // true; it finishes with result 1, replacing the resultCode set in onSuccess.
    if ((!this.activity.referCodeUpdating) && (this.activity.bQuitInstantly))
    {
      this.activity.setResult(1);
      this.activity.finish();
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.activity.nicknameErrorText.setVisibility(View.GONE);
    this.activity.profile.setbInitialized(true);
    this.activity.nicknameEdit.setEnabled(false);
    this.activity.profile.setName(this.user.getName());
    this.activity.profile.setSex(this.user.getSex());
    // OR keeps bits already set: 0 becomes 1 and 2 becomes 3.
    this.activity.resultCode = (this.activity.resultCode | 0x1);
    this.activity.setResult(this.activity.resultCode);
    this.activity.bQuitInstantly = true;
  }
}
