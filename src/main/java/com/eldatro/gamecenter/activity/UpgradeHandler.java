package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldatro.gamecenter.util.UpdateManager;

final class UpgradeHandler extends Handler {
    public final void handleMessage(Message msg) {
        // Messages are ignored once the activity is finishing or its updateHandler has been
        // cleared.
        if (!this.activity.isFinishing() && (this.activity.updateHandler != null)) {

            // what 0 shows a message and closes the activity.
            if (msg.what == 0) {
                    Toast.makeText(this.activity, this.activity.getString(2131165276), 1).show();
                    this.activity.finish();
            } else {
                    this.activity.versionInfo = UpdateManager.getInstance().getVersionInfo();
                    // For any other what, missing version info closes the activity, and what 3
                    // picks a different message.
                    if (this.activity.versionInfo == null) {
                        if (3 == msg.what) {
                            Toast.makeText(this.activity, this.activity.getString(2131165247), 1).show();
						} else {
                            Toast.makeText(this.activity, this.activity.getString(2131165276), 1).show();
                        }
                        this.activity.finish();
                        return;
                    }
                    // The view is built before the update dialog is created and shown.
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
