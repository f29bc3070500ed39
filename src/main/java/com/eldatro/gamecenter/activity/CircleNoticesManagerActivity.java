/*
 * Shows a circle's notices for the group passed in circle_info: threads of type TYPE_NOTICE. A
 * footer row opens the add-notice flow. loadData shows the no-content view and requests the
 * notices. showNotices appends thread replies to a non-empty adapter, or creates a
 * CircleNoticeListAdapter with this activity as its delete delegate. reload, and a RESULT_OK for
 * request code 2131 while an adapter exists, reset the adapter and set RESULT_OK for the caller.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleNoticeListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.ThreadLite;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.model.group.UserGroup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * <font style="font-size:22px;color:#5eb45e">圈子公告管理</font>
 * <ul type="circle" style="font-size:16px;margin-right:10px;">
 * </ul>
 * </p>
 */
public class CircleNoticesManagerActivity extends ListFragmentBaseActivity 
        implements CircleNoticeListAdapter.DelegateDeleteItem {

    /**
     * Read from the intent; its id is the groupId of every notice request.
     */
    UserGroup group;

    // Appends the loaded notices, or creates the adapter on the first page.
    static void showNotices(CircleNoticesManagerActivity activity, IList list) {
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            ((CircleNoticeListAdapter) activity.adapter).appendAll(((Threads) list).getThreadReplies());
        } else {
            activity.adapter = new CircleNoticeListAdapter<>(activity, list);
            ((CircleNoticeListAdapter) activity.adapter).setDelegate(activity);
            activity.bindAdapter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.circle_notices_list);
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("circle_info")) {
            group = (UserGroup) intent.getSerializableExtra("circle_info");
        } else {
            finish();
            return;
        }
        // initActionBar is called explicitly here, after the group has been read.
        initActionBar();
        
        //add addfooter
        View addNotices = getLayoutInflater().inflate(R.layout.circle_notice_detail_add, null);
        ((TextView)addNotices.findViewById(R.id.circle_add_notice_text)).setText(R.string.circle_add_notice);
        addNotices.findViewById(R.id.circle_notice_add_layout).setOnClickListener(new CircleNoticesAddClickListener(this));
        // The add-notice row is a footer, so it stays below the last notice.
        listView.addFooterView(addNotices);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ((TextView)findViewById(R.id.txt_view_title)).setText(R.string.notice);
        findViewById(R.id.title_close_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_close_button).setOnClickListener(new CircleNoticesCloseClickListener(this));
        ((Button)mActionBar.findViewById(R.id.action_text)).setText(R.string.circle_modify_new);
        mActionBar.getRightActionBar().setVisibility(View.VISIBLE);
        mActionBar.findViewById(R.id.action_divider).setVisibility(View.GONE);
    }

    @Override
    public boolean loadData(boolean loadMore) {
        if (!super.loadData(loadMore)) { return false; }
        // The no-content view is made visible before each notice request.
        findViewById(R.id.list_no_content).setVisibility(View.VISIBLE);
        loadNotices();
        return true;
    }

    private void loadNotices() {
        Type type = new CircleNoticesThreadsTypeToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        // For example, group id 42 sends groupId=42 together with ThreadLite.TYPE_NOTICE as text.
        params.put("groupId", String.valueOf(group.getId()));
        params.put("type", String.valueOf(ThreadLite.TYPE_NOTICE));
        getHttpClient().get(this, 
                ServiceHost.getInstance().getPushNThreadsURL(params), 
                new CircleNoticesThreadsHandler(this, type));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2131 with RESULT_OK, and only while an adapter exists, resets the list
        // and passes RESULT_OK back to the caller.
        if (requestCode == 2131 
                && resultCode == Activity.RESULT_OK) {
            if (adapter != null) {
                ((CircleNoticeListAdapter)adapter).reset();
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void reload() {
        if (adapter != null) {
            ((CircleNoticeListAdapter)adapter).reset();
        }
        loadNotices();
        // RESULT_OK is set even when no adapter existed yet.
        setResult(Activity.RESULT_OK);
    }
}
