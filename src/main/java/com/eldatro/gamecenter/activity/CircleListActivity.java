/*
 * Lists the circles of one category taken from the launching intent, sometimes after first
 * requesting a category-specific recommendation URL. onCreate picks that URL from the category id.
 * When there is no URL it sets noRecommendUrl, so loadData goes straight to loadCircles. Otherwise
 * the flag stays false, and loadData requests no circles until enableCircleLoading sets it.
 * loadCircles requests either the recommended set or a sorted page of user groups.
 * showRecommendations and showUserGroups either append rows to an adapter that already has some,
 * or build a new TypeCircleListAdapter and attach it to listView.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.LoadingAdapterV2;
import com.eldatro.gamecenter.adapter.TypeCircleListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleListActivity extends ListFragmentBaseActivity implements View.OnClickListener {
    
    /**
     * Request code for which a RESULT_OK in onActivityResult resets the existing list adapter.
     */
    protected static final int REQ_CODE_MODIFY_CIRCLE = 2127;
    /**
     * Sort choice: 0 sends sort=exp and any other value sends sort=replies; the recommend-category
     * branch of loadCircles ignores it.
     */
    protected int iSortBy;
    AutomaticPopupMenu popupMenu;
    /**
     * Read from the intent in onCreate. Its id chooses both the recommendation URL and the circle
     * query, and its name becomes the title.
     */
    private GroupCategory category;
    /**
     * Read by updateTopRecommendation, which needs it non-null with at least one entry.
     */
    Recommendations recommendations;
    /**
     * Both are inflated in onCreate. updateTopRecommendation fills recommendationHeader, and
     * showUserGroups adds emptyHeader when a null result arrives before any adapter exists.
     */
    View recommendationHeader, emptyHeader;
    
    /**
     * Gate for loadData: circles are requested only once this is true, either because the category
     * has no recommendation URL or after enableCircleLoading.
     */
    boolean noRecommendUrl;
    
    // Shows the recommended circles; a null result is treated as an empty list.
    static void showRecommendations(CircleListActivity activity, IList list) {
        IList data;
        if (list == null) {
            Recommendations empty = new Recommendations();
            empty.setRecommendations(new ArrayList<>());
            data = empty;
        } else {
            data = list;
        }
        // Rows are appended only to an adapter that already holds some; a missing or empty adapter
        // is replaced, so the new data becomes its whole content.
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            ((TypeCircleListAdapter) activity.adapter).appendAll(((Recommendations) data).getRecommendations());
        } else {
            // Built with true here and false in showUserGroups; the activity registers itself as
            // the loading listener before the adapter is attached to listView.
            activity.adapter = new TypeCircleListAdapter<>(activity, data, true);
            ((LoadingAdapterV2) activity.adapter).setOnLoadingListener(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
    
    // Shows the loaded circles; with no result the empty header is shown or paging stops.
    static void showUserGroups(CircleListActivity activity, IList list) {
        IList data;
        if (list == null) {
            UserGroups groups = new UserGroups();
            groups.userGroups = new ArrayList<>();
            // With no adapter yet, a null result shows the empty-state header with its no_campaign
            // view; once an adapter exists, a null result only clears its more-data flag.
            if (activity.adapter == null) {
                activity.listView.addHeaderView(activity.emptyHeader);
                activity.emptyHeader.findViewById(R.id.no_campaign).setVisibility(View.VISIBLE);
            } else {
                ((TypeCircleListAdapter) activity.adapter).setHasMoreData(false);
            }
            data = groups;
        } else {
            // A non-null result removes the empty header in case an earlier null result added it.
            if (activity.adapter != null) {
                activity.listView.removeHeaderView(activity.emptyHeader);
            }
            data = list;
        }
        // For appended pages, the response's hasMore value is handed to the adapter before the new
        // groups are added.
        if (activity.adapter != null && activity.adapter.getCount() != 0) {
            ((TypeCircleListAdapter) activity.adapter).setHasMoreData(((UserGroups) data).isHasMore());
            ((TypeCircleListAdapter) activity.adapter).appendAll(((UserGroups) data).userGroups);
        } else {
            activity.adapter = new TypeCircleListAdapter<>(activity, data, false);
            ((LoadingAdapterV2) activity.adapter).setOnLoadingListener(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
    
    /**
     * Sets noRecommendUrl so that every later loadData call also requests circles; it always
     * returns true.
     */
    static boolean enableCircleLoading(CircleListActivity activity) {
        activity.noRecommendUrl = true;
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the category extra there is nothing to list, so the activity finishes before any
        // view is inflated.
        if (intent != null && intent.hasExtra("categroy_info")) {
            category = (GroupCategory) intent.getSerializableExtra("categroy_info");
        } else {
            finish();
            return;
        }
        setContentView(R.layout.common_list);
        super.onCreate(savedInstanceState);
        recommendationHeader = getLayoutInflater().inflate(R.layout.list_item_rec_normal, null);
        

        // The empty header carries a visible add-circle button handled by
        // CircleListAddGroupListener.
        emptyHeader = getLayoutInflater().inflate(R.layout.circle_list_empty, null);
        emptyHeader.findViewById(R.id.circles_add_circle).setVisibility(View.VISIBLE);
        emptyHeader.findViewById(R.id.circles_add_circle).setOnClickListener(new CircleListAddGroupListener(this));
        
        String externalLink = null;
        // Only ids 0, 1, 2, 6, 7 and 8 map to a recommendation URL. For example, id 1 fetches the
        // animation recommendations, while id 3 leaves externalLink null.
        if (category.getId() == 0L) {
            externalLink = ServiceHost.getInstance().getCircleCampRecommendationCircles();
        } else if (category.getId() == 1L) {
            externalLink = ServiceHost.getInstance().getCircleAnimationRecommendationCircles();
        } else if (category.getId() == 2L) {
            externalLink = ServiceHost.getInstance().getCircleRecreationRecommendationCircles();
        } else if (category.getId() == 8L) {
            externalLink = ServiceHost.getInstance().getCircleHodgeRecommendationCircles();
        } else if (category.getId() == 6L) {
            externalLink = ServiceHost.getInstance().getCircleFriendsRecommendationCircles();
        } else if (category.getId() == 7L) {
            externalLink = ServiceHost.getInstance().getCircleLifeRecommendationCircles();
        }
        // With no URL, circles load directly through loadData. Otherwise the recommendation
        // request is sent and noRecommendUrl stays false.
        if (externalLink == null) {
            noRecommendUrl = true;
        } else {
            Type type = new CircleListRecommendationsType(this).getType();
            getHttpClient().get(this, externalLink, new CircleListRecommendationsHandler(this, type));
        }
    }
    
    /**
     * Fills the recommendation header from the first entry and adds it above the list; the heat
     * text is set only when remark4 is non-empty.
     */
    protected void updateTopRecommendation() {
        Recommendation rec = (Recommendation) recommendations.get(0);
        ((PlaceHolderImageview)recommendationHeader.findViewById(R.id.rec_item_icon)).setImageUrl(rec.getScreenUrl1());
        ((TextView)recommendationHeader.findViewById(R.id.rec_item_name)).setText(rec.getItemName());
        ((TextView)recommendationHeader.findViewById(R.id.rec_item_des)).setText(rec.getDescription());
        ((TextView)recommendationHeader.findViewById(R.id.rec_item_recommend)).setText(rec.getRemark1());
        ((TextView)recommendationHeader.findViewById(R.id.rec_item_aboutinfo)).setText(rec.getRemark3());
        if (!StringUtil.isEmptyOrNull(rec.getRemark4())) {
            ((TextView)recommendationHeader.findViewById(R.id.rec_item_heat)).setText(rec.getRemark4());
        }
        recommendationHeader.setOnClickListener(new CircleListDetailClickListener(this));
        listView.addHeaderView(recommendationHeader);
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The popup lists the hot entry first and the joined entry second, and
        // CircleListSortListener receives this same list.
        List<String> menus = new ArrayList<String>();
        menus.add(getResources().getString(R.string.sort_by_hot));
        menus.add(getResources().getString(R.string.sort_by_joined));
        popupMenu = new AutomaticPopupMenu(this, R.layout.item_sort_popup_title, R.layout.item_sort_popup, R.id.item_sort_popup_title, menus);
        popupMenu.setWidth(getResources().getDimensionPixelSize(R.dimen.width_popup));
        popupMenu.setHeight(getResources().getDimensionPixelSize(R.dimen.height_popup));
        popupMenu.setOnItemClickListener(new CircleListSortListener(this, menus));
        // The right slot of the action bar gets an icon that opens the filter listener, and the
        // divider is hidden.
        mActionBar.addRightActionItem(getLayoutInflater().inflate(R.layout.view_icon_action, null));
        mActionBar.findViewById(R.id.action_divider).setVisibility(View.GONE);
        mActionBar.findViewById(R.id.action_icon).setOnClickListener(new CircleListFilterClickListener(this));
        
        ((TextView) findViewById(R.id.txt_view_title)).setText(category.getName());
        // The close button replaces the back button and has its own listener.
        findViewById(R.id.title_close_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back_button).setVisibility(View.GONE);
        findViewById(R.id.title_close_button).setOnClickListener(new CircleListCloseClickListener(this));
        
    }
    
    @Override
    protected boolean loadData(boolean loadMore) {
        // The base class can refuse the load, and then nothing is requested; otherwise circles are
        // requested only when noRecommendUrl is set.
        if (!super.loadData(loadMore)) {
            return false;
        }
        if (noRecommendUrl) {
            loadCircles();
        }
        return true;
    }
    
    /**
     * Builds a start/end window from the base-class paging indices. The latest category sends
     * start, end and sort. The recommend category ignores both window and sort, shows the loading
     * view and fetches the recommended circles. Every other category adds type set to its id, so
     * id 3 with iSortBy 1 sends type=3 and sort=replies.
     */
    final void loadCircles() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("start", String.valueOf(getStartIndex()));
        params.put("end", String.valueOf(getEndIndex()));
        if (category.getId() == GroupCategory.CATEGORY_LATEST) {
            params.put("sort", iSortBy == 0 ? "exp" : "replies");
            loadUserGroups(params);
        } else if (category.getId() == GroupCategory.CATEGORY_RECOMMEND) {
            showLoading();
            Type type = new CircleListRecommendationsTypeToken(this).getType();
            getHttpClient().get(this, ServiceHost.getInstance().getRecommendationCircles(), new CircleListRecommendationsHandler2(this, type));
        } else {
            params.put("type", String.valueOf(category.getId()));
            params.put("sort", iSortBy == 0 ? "exp" : "replies");
            loadUserGroups(params);
        }
    }
    
    private void loadUserGroups(Map<String, String> params) {
        // The response is parsed into the type from CircleListUserGroupsType and handed to
        // CircleListUserGroupsHandler.
        Type type = new CircleListUserGroupsType(this).getType();
        getHttpClient().get(this, ServiceHost.getInstance().getUserGroups(params), new CircleListUserGroupsHandler(this, type));
    }
    
    @Override
    public void onClick(View view) {
        // Only the login_back view is handled here, and it closes the activity.
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a circle was modified, the existing adapter is reset; without an adapter nothing
        // happens.
        if (requestCode == REQ_CODE_MODIFY_CIRCLE 
                && resultCode == Activity.RESULT_OK) {
            if (adapter != null) {
                ((TypeCircleListAdapter)adapter).reset();
            }
        }
    }
    
}
