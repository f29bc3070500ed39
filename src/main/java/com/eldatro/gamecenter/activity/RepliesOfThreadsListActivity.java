/*
 * Shows one forum thread as a list header followed by its paged replies. The thread id comes from
 * saved state or the intent, and the thread itself loads on the first resume. Separate requests
 * fill the reply pages, through loadData and showReplies, and the admin list of the thread's
 * group, through loadGroupAdmins and updateAdminState. isAdmin and isOwner are shared by the
 * adapter and the header. Sorting, refreshing or returning from a successful post resets the list
 * and reloads both the thread and the first page.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.RepliesOfThreadListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RepliesOfThreadsListActivity extends ListFragmentBaseActivity implements
        RepliesOfThreadListAdapter.Delegate {

    long threadId;
    com.eldatro.gamecenter.model.group.Thread thread;
    private ViewGroup headerView;
    private TextView headerTitle;
    private boolean sortAscending;
    boolean isAdmin = false;
    boolean isOwner;
    private long threadIdCache = 0;

    private final int initialMode = 1;

    // Loads the admins of the thread's group for the logged-in user
    static void loadGroupAdmins(RepliesOfThreadsListActivity activity) {
        User profile = AppContent.getInstance().getProfile();
        if (profile != null) {
            activity.getHttpClient().get(
                    activity,
                    ServiceHost.getInstance().getGroupAdminsUrl(activity.thread.group_id),
                    new UserGroupLoadHandler(activity, UserGroup.class, profile));
        }
    }

    // Appends loaded replies, or creates and binds the adapter on the first page
    static void showReplies(RepliesOfThreadsListActivity activity, IList list) {
        // A non-empty adapter means a later page, so the replies are appended. With no adapter or
        // an empty one, a new adapter is built with the current isAdmin, given this activity as
        // its delegate, and bound.
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            ((RepliesOfThreadListAdapter) activity.adapter).appendAll(((ThreadReplies) list).getThreadReplies());
        } else {
            activity.adapter = new RepliesOfThreadListAdapter<>(activity, list, activity.isAdmin);
            ((RepliesOfThreadListAdapter) activity.adapter).setDelegate(activity);
            activity.bindAdapter();
        }
    }

    // The user is admin if listed among the group admins, owner if listed first
    static void updateAdminState(RepliesOfThreadsListActivity activity, UserGroup group, User user) {
        // index counts the admins checked before the user's entry, compared case-insensitively.
        // For example, with admins [A, B] and user B, index is 1: B is admin but not owner. This
        // only sets the flags to true, and the adapter is updated only for an admin. The header is
        // redrawn in every case.
        int index = 0;
        for (ProfileInfoLite lite : group.getAdminMembers()) {
            if (!lite.getUserId().equalsIgnoreCase(user.getUid())) {
                index++;
                continue;
            }
            activity.isAdmin = true;
            if (index == 0) {
                activity.isOwner = true;
            }
            break;
        }
        if (activity.isAdmin && activity.adapter != null) {
            ((RepliesOfThreadListAdapter) activity.adapter).setGroupAdmin(activity.isAdmin);
            activity.adapter.notifyDataSetChanged();
        }
        activity.initHeaderView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replieslist);
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent. An id of 0 (missing) closes the screen before any
        // views are set up.
        if (savedInstanceState != null) {
            threadId = savedInstanceState.getLong("threadId");
        } else if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent != null) {
                threadId = intent.getLongExtra("threadId", 0);
            }
        }
        if (threadId == 0) {
            finish();
            return;
        }
        initActionBar();

        // header
        headerView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.userreplylist_header, null);
        // On older Android versions a ListView takes header and footer views only before its
        // adapter is set, which showReplies does later.
        listView.addHeaderView(headerView);
        // footer
        listView.addFooterView(getLayoutInflater().inflate(
                R.layout.footview_placeholder, null));

        findViewById(R.id.layout_bottom_left).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_sort).setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
        mActionBar.setBackgroundResource(R.drawable.dark_nav_bar_background);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        mActionBar.getRightActionBar().setVisibility(View.GONE);
        headerTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        headerTitle.setText(null);
        findViewById(R.id.layout_back).setOnClickListener(
                new CloseClickListener(this));
    }

    @Override
    public void onResume() {
        // The thread is fetched only while it is still null. Once a handler has set it, later
        // resumes skip the request.
        if (thread == null) {
            loadThread();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("threadId", threadId);
    }

    private void loadThread() {
        this.getHttpClient().get(
                this,
                ServiceHost.getInstance().getReplyThread(threadId),
                new ThreadLoadHandler(this, com.eldatro.gamecenter.model.group.Thread.class));
    }

    /**
     * The thread is drawn with the reply adapter's own view holder helpers, using position -1. The
     * admin or owner badge shows only when isAdmin is true. The delete button shows only for an
     * admin while thread.status is 0.
     */
    protected void initHeaderView() {
        if (thread != null) {
            headerTitle.setText(StringUtil.format(R.string.thread_details,
                    new Object[]{thread.title}));
            RepliesOfThreadListAdapter.ViewHolder holder = new RepliesOfThreadListAdapter.ViewHolder();
            RepliesOfThreadListAdapter.initViewHolder(headerView, holder);
            RepliesOfThreadListAdapter.initItemViewData(holder, thread, -1);
            ImageView su = (ImageView) findViewById(R.id.iv_superuser);
            if (su != null && isAdmin) {
                su.setVisibility(View.VISIBLE);
                su.setImageResource(isOwner ? R.drawable.ic_owner_text
                        : R.drawable.ic_group_admin);
            } else if (su != null) {
                su.setVisibility(View.GONE);
            }
            if (isAdmin && thread.status == 0) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            holder.delete.setOnClickListener(new DeleteClickListener(this));
        }
    }

    @Override
    public boolean loadData(boolean bAppend) {
        // If the base class declines the load, no request is sent and false is returned.
        if (!super.loadData(bAppend)) {
            return false;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("threadId", "" + this.threadId);
        params.put("start", String.valueOf(getStartIndex()));
        params.put("end", String.valueOf(getEndIndex()));
        // start and end come from the base class paging. The sort key is "create_a" when
        // sortAscending is true, otherwise "create_d".
        params.put("sort", sortAscending ? "create_a" : "create_d");

        this.getHttpClient().get(
                this,
                ServiceHost.getInstance().getRepliesOfThreadUrl(params),
                new ThreadRepliesHandler(this, ThreadReplies.class, bAppend));

        return true;
    }

    public void reload() {
        if (adapter != null) {
            ((RepliesOfThreadListAdapter) adapter).reset();
        }
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sort:
                // Flipping the order restarts from the first page so the two orders are not mixed
                // in one adapter.
                sortAscending = !sortAscending;
                refreshList();
                break;
            case R.id.layout_bottom_left:
                refreshList();
                break;
            case R.id.btn_add: {
                // Nothing happens until the thread has loaded. Request code 1 matches the check in
                // onActivityResult.
                if (thread == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("threadId", thread.getThread_id());
                bundle.putLong("groupId", thread.getGroup_id());
                bundle.putBoolean("newPost", false);
                Intent intent = new Intent(this, PostsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
            break;
            default:
                break;
        }
    }

    private void refreshList() {
        reload();
        loadThread();
    }

    @Override
    public void clickReplyItem(ThreadReply model) {
        if (model != null) {
            Bundle bunde = new Bundle();
            bunde.putLong("replyid", model.getReply_id());
            IntentUtil.redirectToNext(this, ThreadRepliesListActivity.class,
                    bunde);
        }
    }

    @Override
    public void deleteItem(ThreadReply model) {
        // The reply is deleted only after the user confirms in the dialog, through
        // ReplyDeleteClickListener.
        DialogUtil.showBlackThemeDialog(this, null,
                this.getString(R.string.message_confirm_delete),
                new ReplyDeleteClickListener(this, model)).show();
    }

    protected void toastDeleteItemFailedMessage() {
        ToastUtil.toastMessageWithId(this, R.string.reply_delete_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from PostsActivity (request 1) refreshes the list. Other
        // results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshList();
        }
    }
}
