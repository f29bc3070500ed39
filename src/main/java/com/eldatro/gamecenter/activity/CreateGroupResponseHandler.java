/*
 * Handles the reply to a group request from AddGroupActivity. Failure shows a short toast. Success
 * copies the form's description, visibility and join settings into the activity's group, returns
 * it as the "circle_info" extra with RESULT_OK, and finishes.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;

final class CreateGroupResponseHandler extends
		GsonHttpResponseHandler {

	CreateGroupResponseHandler(AddGroupActivity activity, Type element) {
		super(element, null);
        this.activity = activity;
	}

    public final void onFailure(Throwable t, Object content) {
			Toast.makeText(this.activity, R.string.join_faile, Toast.LENGTH_SHORT).show();
	}

	@Override
    public final void onSuccess(Object content) {
			Toast.makeText(this.activity, R.string.create_success, Toast.LENGTH_SHORT).show();
			// The description is taken from the field's tag, not its text, and a null tag is
			// stored as an empty string.
			this.activity.group.setDesc(this.activity.descField.getTag()!=null ? (String) this.activity.descField.getTag():"");
			// Both flags are inverted: a public group is stored as not private, and open join is
			// stored as not needing approval.
			this.activity.group.setbPrivate(!this.activity.isPublic);
			this.activity.group.setJoin_need_approval(!this.activity.openJoin);
			Bundle bundle = new Bundle();
			bundle.putSerializable("circle_info",
					CreateGroupResponseHandler.this.activity.group);
			this.activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
			this.activity.finish();
	}

	private final AddGroupActivity activity;
}
