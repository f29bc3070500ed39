/*
 * Lists the members of the circle passed as the circle_info extra and lets the user search them by
 * a name prefix. loadData and reload request a member page by start and end indices. The submit
 * button resets the adapter and requests an admin search with nameStarts. showMembers either
 * appends a page to a non-empty adapter or creates a CircleMembersListAdapter bound to the group
 * id. Key and touch events first close the adapter's popup menu if it is showing, and are consumed
 * when it was.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.CircleMembersListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserMembers;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * <font style="font-size:22px;color:#5eb45e">成员管理</font>
 * <ul type="circle" style="font-size:16px;margin-right:10px;">
 * </ul>
 * </p>
 */
public class CircleMemberManagerActivity extends ListFragmentBaseActivity implements View.OnClickListener,
        CircleMembersListAdapter.DelegateDeleteItem {
    
    /**
     * The circle whose members are listed. Its id feeds the member URL, the search URL and the
     * adapter.
     */
    UserGroup                       group;
    private EditText                searchEdit;
    /**
     * The last submitted search text. loadMembers does not send it, so reload asks for the
     * unfiltered list again.
     */
    private String                  keyword;
    protected View                  clearText;
    
    // Appends the loaded members, or creates the adapter on the first page.
    static void showMembers(CircleMemberManagerActivity activity, IList list) {
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            ((CircleMembersListAdapter) activity.adapter).appendAll(((UserMembers) list).userMembers);
        } else {
            // Created only when no adapter exists or it is empty; the activity becomes its delete
            // delegate, and bindAdapter attaches it.
            activity.adapter = new CircleMembersListAdapter<>(activity, activity.group.getId(), list);
            ((CircleMembersListAdapter) activity.adapter).setDelegate(activity);
            activity.bindAdapter();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.common_title_refresh);
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // Without a circle the activity finishes, which happens here after super.onCreate has
        // already run.
        if (intent != null && intent.hasExtra("circle_info")) {
            group = (UserGroup) intent.getSerializableExtra("circle_info");
        } else {
            finish();
            return;
        }
        // The search controls live in a list header, so they scroll with the members, and touches
        // on the list go to CircleMemberTouchListener.
        View headerView = getLayoutInflater().inflate(R.layout.list_item_circle_member_manager, null);
        searchEdit = (EditText) headerView.findViewById(R.id.member_manager_edit);
        headerView.findViewById(R.id.member_manager_submit).setOnClickListener(this);
        clearText = headerView.findViewById(R.id.search_clear_text);
        clearText.setOnClickListener(this);
        searchEdit = (EditText) headerView.findViewById(R.id.member_manager_edit);
        searchEdit.addTextChangedListener(new CircleMemberSearchTextWatcher(this));
        headerView.findViewById(R.id.member_manager_submit).setOnClickListener(this);
        listView.addHeaderView(headerView);
        listView.setOnTouchListener(new CircleMemberTouchListener(this));
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        mActionBar.getRightActionBar().setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_view_title)).setText(R.string.member_manager);
        findViewById(R.id.title_close_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_close_button).setOnClickListener(new CircleMemberBackClickListener(this));
    }
    
    @Override
    protected boolean loadData(boolean loadMore) {
        if (!super.loadData(loadMore)) {
            return false;
        }
        loadMembers();
        return true;
    }
    
    private void loadMembers() {
        // The start and end parameters come from the base-class paging state, and the keyword is
        // not included.
        Type type = new CircleMemberSearchTypeToken(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("start", String.valueOf(getStartIndex()));
        params.put("end", String.valueOf(getEndIndex()));
        getHttpClient().get(this, ServiceHost.getInstance().getCircleMembersUrl(group.getId(), params),
                new CircleMembersLoadHandler(this, type));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.member_manager_submit:
                keyword = searchEdit.getEditableText().toString();
                // An empty or null keyword only shows a toast and sends nothing; otherwise the
                // adapter is reset before the search request goes out.
                if (StringUtil.isEmptyOrNull(keyword)) {
                    ToastUtil.toastMessageWithId(this, R.string.member_manager_search_error_empty);
                    return;
                }
                if (adapter != null) {
                    ((CircleMembersListAdapter) adapter).reset();
                }
                Type type = new CircleMembersTypeToken(this).getType();
                Map<String, String> params = new HashMap<String, String>();
                params.put("nameStarts", keyword);
                getHttpClient().get(this, ServiceHost.getInstance().getSearchGroupAdminUrl(group.getId(), params),
                        new CircleMembersRefreshHandler(this, type));
                break;
            case R.id.search_clear_text:
                searchEdit.setText("");
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A showing popup swallows the key, including back, so the first back press only closes
        // the menu.
        if (dismissPopupMenu()) {
            return true;
        }
        // Back finishes the activity and is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissPopupMenu()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Returns true only when an adapter exists and its popup is showing, in which case the popup
     * is dismissed.
     */
    final boolean dismissPopupMenu() {
        if (adapter != null && ((CircleMembersListAdapter) adapter).getPopupMenu().isShowing()) {
            ((CircleMembersListAdapter) adapter).getPopupMenu().dismiss();
            return true;
        }
        return false;
    }
    
    @Override
    public void reload() {
        if (adapter != null) {
            ((CircleMembersListAdapter) adapter).reset();
        }
        loadMembers();
    }
    
}
