/*
 * Looks up one group ("circle") by numeric id and shows it as a single tappable card. The activity
 * needs a "circle_id" extra; without it, it closes at once. With one, it sets up a number-only
 * search field and loads that id. Each search, whether from the extra or the search button, goes
 * through loadCircle, and the result or a failed parse reaches updateUI, which shows either the
 * card or a hint.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * Find a Circle activity<br>
 */
public class SearchCircleByIdActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    static final String TAG = SearchCircleByIdActivity.class.getSimpleName();

    TextView idInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_circle_by_id_activity);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without "circle_id" no views are wired and the screen closes.
        if (intent != null && intent.hasExtra("circle_id")) {
            idInput = (TextView) findViewById(R.id.s_edit_text);
            idInput.setHint(R.string.circle_id_hint);
            idInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            findViewById(R.id.s_btn).setOnClickListener(new SearchClickListener(this));
            loadCircle(intent.getStringExtra("circle_id"));
        } else {
            finish();
        }
    }

    /**
     * Long.valueOf throws NumberFormatException for text such as "12a" or an empty string. That
     * path hides the card, shows the hint and toasts circle_id_hint without sending any request.
     */
    final void loadCircle(String id) {
        try {
            this.getHttpClient().get(
                    this,
                    ServiceHost.getInstance().getUserGroup(Long.valueOf(id)),
                    new SearchCircleHandler(this, UserGroup.class));
        } catch (NumberFormatException e) {
            updateUI(null);
            ToastUtil.toastMessageWithId(this, R.string.circle_id_hint);
        }
    }

    /**
     * A null group shows the hint and hides the card. For a group, the name and avatar (taken from
     * the first admin) are set only when the admin list is non-empty. Counts are formatted like
     * "(5)" for replies and "LV 3" for level.
     */
    protected void updateUI(UserGroup g) {
        if (g != null) {
            this.findViewById(R.id.hint).setVisibility(View.GONE);
            this.findViewById(R.id.item_circle).setVisibility(View.VISIBLE);
            if (g.getAdminMembers() != null && !g.getAdminMembers().isEmpty()) {
                ((TextView) findViewById(R.id.name)).setText(g.getName());
                ((PlaceHolderImageview) findViewById(R.id.avatar)).setAvatar(g.getAdminMembers().get(0));
            }
            ((TextView) findViewById(R.id.tv_replies)).setText("(" + g.getReply_count() + ")");
            ((TextView) findViewById(R.id.tv_desc)).setText(g.getDesc());
            ((TextView) findViewById(R.id.tv_member_count)).setText(g.getUser_count() + "");
            ((TextView) findViewById(R.id.tv_lv)).setText("LV " + g.getLevel());
            // The click listener is rebound to the newly loaded group on every successful update.
            this.findViewById(R.id.item_circle).setOnClickListener(new CircleOpenClickListener(this, g));
        } else {
            this.findViewById(R.id.hint).setVisibility(View.VISIBLE);
            this.findViewById(R.id.item_circle).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initActionBar() {
        // The back control closes the search, and the right side of the action bar is hidden.
        super.initActionBar();
        findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_back).setOnClickListener(new SearchCloseClickListener(this));
        mActionBar.getRightActionBar().setVisibility(View.GONE);
        ((TextView) mActionBar.findViewById(R.id.tv_actionbar_title)).setText(R.string.header_find_your_circle);
    }
}
