/*
 * Handles the result of an update check for UpgradeActivity. If the version is already the latest,
 * or no version info is available, it shows a toast and finishes the activity; otherwise it builds
 * the view and shows the update dialog.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.UpdateManager;

final class UpgradeHandler extends Handler {
    public final void handleMessage(Message msg) {
        // Messages that arrive after the activity has begun finishing, or after its updateHandler
        // field is cleared, are ignored.
        if (!this.activity.isFinishing() && (this.activity.updateHandler != null)) {

            if (msg.what == UpdateManager.VERSION_IS_LATEST) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.gc_latest_v), Toast.LENGTH_LONG).show();
                    this.activity.finish();
            } else {
                    this.activity.versionInfo = UpdateManager.getInstance().getVersionInfo();
                    if (this.activity.versionInfo == null) {
                        // With no version info, only VERSION_NO_CHECKED is reported as a network
                        // error; any other code is treated as already up to date.
                        if (UpdateManager.VERSION_NO_CHECKED == msg.what) {
                            Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_LONG).show();
						} else {
                            Toast.makeText(this.activity, this.activity.getString(R.string.gc_latest_v), Toast.LENGTH_LONG).show();
                        }
                        this.activity.finish();
                        return;
                    }
                    this.activity.initView();

                    this.activity.upgradeDialog = this.activity.createUpdateDialog();
                    this.activity.upgradeDialog.show();

            }

        }
    }

    UpgradeHandler(UpgradeActivity activity) {
        super();
        this.activity = activity;
    }

    
    private final UpgradeActivity activity;
}
