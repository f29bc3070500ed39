/*
 * Shows a web page of group ("circle") recommendations and lets the page ask the app to join a
 * group. The page URL comes from the launching intent, or from a new intent that reuses this
 * instance. Before each load, loadPage sets two cookies for that URL and syncs them. The web view
 * then reports back through the listener methods: joinGroup sends a join request, and doProgress
 * shows or hides a percentage overlay.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.BrowserContentView;

import java.lang.reflect.Type;

public class RecommendationCirclesActivity extends BaseFragmentActivity
        implements BrowserContentView.IBrowserContentListener {

    /**
     * cookie
     */
    public static final CookieSyncManager mCookieSyncManager = CookieSyncManager
            .createInstance(AppContent.getInstance());
    /**
     * Both managers are static and shared by every instance. The sync manager is created from the
     * application context when the class loads, and loadPage later calls its sync().
     */
    public static final CookieManager mCookieManager = CookieManager.getInstance();
    private BrowserContentView browserView;
    private View progressOverlay;
    private TextView progressText;
    /**
     * This default is replaced in handleIntent whenever an intent is present.
     */
    private String url = ServiceHost.getInstance().getAllGroupsUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommendation_circles);
        super.onCreate(savedInstanceState);

        setviews();
        handleIntent(getIntent());
        // handleIntent runs before loadPage so the URL picked from the intent is the one loaded.
        loadPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A new intent reuses the existing web view: it recomputes the URL and loads again without
        // rebuilding the views.
        loadPage();
    }

    @Override
    protected void setviews() {
        browserView = (BrowserContentView) findViewById(R.id.wv_circles);
        browserView.setWebLoading(findViewById(R.id.layout_loading));
        if (browserView != null) {
            CookieManager.getInstance().setAcceptCookie(true);
            browserView.getSettings().setSupportZoom(false);
            browserView.getSettings().setUseWideViewPort(false);
            browserView.getSettings().setBuiltInZoomControls(false);
            browserView.getSettings().setJavaScriptEnabled(true);
            browserView.getSettings().setPluginsEnabled(true);
            browserView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            browserView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            browserView.getBrowserContentListenerFirer().addListener(this);
            browserView.setBackgroundColor(Color.TRANSPARENT);
            browserView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
    }

    /**
     * The "rows" extra defaults to 0 and picks the recommendation URL. For example,
     * RegisterForStep2Activity passes 3, which gives getRecommendationCirclesUrl(3). The
     * "remove_it_from_history" extra steps the web view back one page, but only when it has
     * history.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            int row = intent.getIntExtra("rows", 0);
            url = ServiceHost.getInstance().getRecommendationCirclesUrl(row);
        }
        if (intent.getBooleanExtra("remove_it_from_history", false)) {
            if (browserView != null && browserView.canGoBack()) {
                browserView.back();
            }
        }
    }

    /**
     * Both cookies are set for the current URL with a path of "/" and an expiry from
     * StringUtil.getNextYearDateTime(). They are synced before loadUrl so the first request
     * already carries the auth value from PersistentCookieStore and "view=m".
     */
    private void loadPage() {
        mCookieManager
                .setCookie(
                        url,
                        "X-Auth-MAIN-NORMAL="
                                + PersistentCookieStore
                                .getXAuthNormalCookieValue()
                                + "; Domain=ma.portal.example"
                                + "; Expires="
                                + StringUtil.getNextYearDateTime()
                                + "; Path=/");
        mCookieManager.setCookie(url, "view=m"
                + "; Domain=ma.portal.example"
                + "; Expires=" + StringUtil.getNextYearDateTime() + "; Path=/");
        mCookieSyncManager.sync();

        browserView.loadUrl(url);
    }

    @Override
    public void joinGroup(String uid) {
        if (StringUtil.isEmptyOrNull(uid)) {
            finish();
        } else {
            if (AppContent.getInstance().getProfile() == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(uid)) {
                uid = browserView.getGroupId();
            }
            if (StringUtil.isEmptyOrNull(uid)) {
                return;
            }
            try {
                Type token = new RecommendationCirclesTypeToken(this).getType();
                this.getHttpClient().put(this, ServiceHost.getInstance().getJoinGroupUrl(uid), (Object) null,
                        new JoinCirclesHandler(this, token));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastMessageWithId(this, R.string.result_fail);
            }

        }
    }

    @Override
    public void doProgress(int new_progress) {
        // PROGRESS_MAX hides the whole overlay and leaves the inner bar visible for the next load.
        // PROGRESS_TITLE_FINISH is ignored. Any other value shows the overlay.
        if (new_progress == BrowserContentView.IBrowserContentListener.PROGRESS_MAX) {
            if (progressOverlay != null) {
                progressOverlay.findViewById(R.id.pb_progress)
                        .setVisibility(View.VISIBLE);
                progressOverlay.setVisibility(View.GONE);
            }

        } else if (new_progress != BrowserContentView.IBrowserContentListener.PROGRESS_TITLE_FINISH) {
            // The first progress call only looks up and shows the overlay and text view. From the
            // next call on, the text shows the value, e.g. 40 becomes "40%".
            if (progressOverlay == null) {
                progressOverlay = findViewById(R.id.progressOverlay);
                progressOverlay.findViewById(R.id.pb_progress).setVisibility(
                        View.VISIBLE);
                progressOverlay.setVisibility(View.VISIBLE);
                if (progressOverlay != null) {
                    progressText = (TextView) progressOverlay
                            .findViewById(R.id.tv_progress);
                }
            } else {
                progressOverlay.setVisibility(View.VISIBLE);
                progressText.setText(new_progress + "%");
            }
        }
    }

    /**
     * Web view state and URL changes are not acted on here.
     */
    @Override
    public void doState(int new_state) {
    }

    @Override
    public void updateUrl(String url) {
    }
}
