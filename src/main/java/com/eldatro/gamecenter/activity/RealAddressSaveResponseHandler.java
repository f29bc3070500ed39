/*
 * Reports the result of saving the real-name address. Success shows a toast and closes the
 * activity. Failure only shows a toast and leaves the form open for another try.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

final class RealAddressSaveResponseHandler extends GsonHttpResponseHandler {
    RealAddressSaveResponseHandler(RealAddressActivity activity, Type type) {
        // Unlike the other handlers here, this one passes null as a second argument to the base
        // handler constructor.
        super(type, null);
        this.activity = activity;
    }

    final RealAddressActivity activity;

    @Override
    public final void onFailure(Throwable error, Object msg) {
        ToastUtil.toastMessageWithId(this.activity, R.string.real_name_add_failed);
    }

    @Override
    public final void onSuccess(Object response) {
        ToastUtil.toastMessageWithId(this.activity, R.string.real_name_add_success);
        this.activity.finish();
    }
}
