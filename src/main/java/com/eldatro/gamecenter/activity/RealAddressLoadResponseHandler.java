/*
 * Fills the real-address form from a saved Address returned by the server. On failure it shows a
 * short request-error toast and hides loading.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.gift.Address;
import com.eldatro.gamecenter.util.StringUtil;

import java.lang.reflect.Type;

final class RealAddressLoadResponseHandler extends GsonHttpResponseHandler {
    RealAddressLoadResponseHandler(RealAddressActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    final RealAddressActivity activity;

    @Override
    public final void onFailure(Throwable error, Object msg) {
        Toast.makeText(this.activity, R.string.sync_request_error, Toast.LENGTH_SHORT).show();

        // Only this failure path calls hideLoading; the success path does not.
        this.activity.hideLoading();
    }

    @Override
    public final void onSuccess(Object response) {
        Address info = (Address) response;
        // A null Address leaves all three fields alone. Each field is set only when its stored
        // value is non-empty, so blank server values never clear what is already typed.
        if (info != null) {
            if (!StringUtil.isEmptyOrNull(info.real_name)) {
                this.activity.realNameEdit.setText(info.real_name);
            }
            if (!StringUtil.isEmptyOrNull(info.mobile_num)) {
                this.activity.mobileEdit.setText(info.mobile_num);
            }
            if (!StringUtil.isEmptyOrNull(info.address)) {
                this.activity.addressEdit.setText(info.address);
            }
        }
    }
}
