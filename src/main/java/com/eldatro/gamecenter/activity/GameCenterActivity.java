/*
 * Runs the game center's main screen as a SlidingMenu with a left menu, a middle content area and
 * a right secondary panel. Most left-menu clicks first record a click count with a timestamp in
 * the game info database. They then swap the middle fragment through editMiddelFragment, which
 * replaces into the middle container, stores the fragment in its per-item field via
 * rememberFragment and highlights the matching menu row. Home is the root: the back key, the game
 * center item and popupStackToRoot return to it by popping the back stack and then calling
 * showHomeFragment. currentFragment is the shared state that back keys, title refreshes and touch
 * routing consult first.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.fragments.BaseFragment;
import com.eldatro.gamecenter.fragments.ChatGroupListFragment;
import com.eldatro.gamecenter.fragments.ContentRightFragment;
import com.eldatro.gamecenter.fragments.DemoFragment;
import com.eldatro.gamecenter.fragments.GeneralCircleFragment;
import com.eldatro.gamecenter.fragments.HomeFragment;
import com.eldatro.gamecenter.fragments.HostFragment;
import com.eldatro.gamecenter.fragments.ResourceLibFragment;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.widget.slidingmenu.SlidingMenu;

import java.util.Calendar;

/**
 * Registers with AppContent as an observer for its whole lifetime. Through the
 * IGameCenterController methods below, other code can open either menu, swap the middle fragment
 * and mark menu items.
 */
public class GameCenterActivity extends BaseFragmentActivity implements AppContent.GcObserver, IGameCenterController {

    private static final String TAG = GameCenterActivity.class.getSimpleName();

    /**
     * One field per left-menu item, filled by rememberFragment according to the item index.
     * currentFragment points at whichever of them was last put into the middle container.
     */
    private HostFragment
            currentFragment,
            homeFragment,
            generalCircleFragment,
            resourceLibFragment,
            demoFragment,
            chatGroupFragment;

    /**
     * Lives in the right container. It is never placed on the back stack, so the middle-content
     * navigation does not affect it.
     */
    private ContentRightFragment rightFragment;
    private SlidingMenu slidingMenu;

    /**
     * Guards the delayed task so it is posted on the first onResume of this instance only, not on
     * every return to the activity.
     */
    private boolean resumed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.game_center_layout);
        super.onCreate(savedInstanceState);
        bCareLoginStatus = true;
        bCareNotificationStatus = true;
        // Paired with removeObserver in onDestroy, so AppContent holds this activity only between
        // create and destroy.
        AppContent.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            // Posted on the menu view and run 2000 ms later on the main thread.
            slidingMenu.postDelayed(new OpenDollFloatTask(this), 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContent.getInstance().removeObserver(this);
    }

    @Override
    protected void setviews() {
        slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setContent(R.layout.middle_layout);
        slidingMenu.setMenu(R.layout.container_left_layout);
        slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.dimen_7f090000));

        // Home is installed while currentFragment is still null, so no back-stack entry is made.
        // Home therefore becomes the root that later pops return to.
        editMiddelFragment(new HomeFragment(), false, 1);

        // The right panel gets its fragment in a separate transaction that is not added to the
        // back stack.
        rightFragment = new ContentRightFragment();
        slidingMenu.setSecondaryMenu(R.layout.container_right_layout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_right, rightFragment);
        transaction.commit();

        slidingMenu.setMode(2);

        ((TextView) slidingMenu.findViewById(R.id.game_center_title)).setText(Html.fromHtml(getString(R.string.game_center)));
        ((TextView) slidingMenu.findViewById(R.id.circle_title)).setText(Html.fromHtml(getString(R.string.circle)));
        ((TextView) slidingMenu.findViewById(R.id.resoucelib_title)).setText(Html.fromHtml(getString(R.string.resource_lib)));
        ((TextView) slidingMenu.findViewById(R.id.chat_title)).setText(Html.fromHtml(getString(R.string.chat)));
        ((TextView) slidingMenu.findViewById(R.id.zhihu_title)).setText(Html.fromHtml(getString(R.string.zhihu)));
        ((TextView) slidingMenu.findViewById(R.id.setting)).setText(Html.fromHtml(getString(R.string.setting)));
        ((TextView) slidingMenu.findViewById(R.id.faq_title)).setText(Html.fromHtml(getString(R.string.faq)));

        selectLeftItem(1);

        // The activity is the listener for all seven rows, so each click lands in the switch in
        // onClick.
        slidingMenu.findViewById(R.id.game_center).setOnClickListener(this);
        slidingMenu.findViewById(R.id.circle).setOnClickListener(this);
        slidingMenu.findViewById(R.id.resoucelib).setOnClickListener(this);
        slidingMenu.findViewById(R.id.chat).setOnClickListener(this);
        slidingMenu.findViewById(R.id.zhihu).setOnClickListener(this);
        slidingMenu.findViewById(R.id.setting).setOnClickListener(this);
        slidingMenu.findViewById(R.id.faq).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1999 comes from the setting item. RESULT_FIRST_USER from it starts
        // SplashActivityForLogOff as request 2000, and RESULT_OK from that finishes this activity.
        // Any other code or result is ignored.
        if (requestCode == 1999) {
            if (resultCode == Activity.RESULT_FIRST_USER) {
                startActivityForResult(new Intent(this, SplashActivityForLogOff.class), 2000);
            }
        } else if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_center:
                // Each counted item passes its own key and the current time in milliseconds as a
                // string.
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                        "zc.c.sy", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Home is restored through the back stack rather than by a new transaction. The
                // stacked entry is popped, and showHomeFragment clears whatever the middle
                // container holds.
                if (homeFragment != currentFragment) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                        showHomeFragment();
                        slidingMenu.showContent();
                    }
                } else {
                    slidingMenu.showContent();
                }
                break;
            case R.id.circle:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                        "zc.c.qz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // A new GeneralCircleFragment is built on every switch to this item, so earlier
                // state is not reused. The resource library, chat and zhihu items below do the
                // same.
                if (generalCircleFragment != currentFragment) {
                    generalCircleFragment = new GeneralCircleFragment();
                    editMiddelFragment(generalCircleFragment, false, 2);
                } else {
                    slidingMenu.showContent();
                }
                break;
            case R.id.resoucelib:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                        "zc.c.zlk", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                if (resourceLibFragment != currentFragment) {
                    resourceLibFragment = ResourceLibFragment.newInstance();
                    editMiddelFragment(resourceLibFragment, false, 3);
                } else {
                    slidingMenu.showContent();
                }
                break;
            case R.id.chat:
                // The chat and zhihu items change the middle content without recording a click
                // count.
                if (chatGroupFragment != currentFragment) {
                    chatGroupFragment = ChatGroupListFragment.newInstance();
                    editMiddelFragment(chatGroupFragment, false, 4);
                } else {
                    slidingMenu.showContent();
                }
                break;
            case R.id.zhihu:
                if (demoFragment != currentFragment) {
                    demoFragment = DemoFragment.newInstance(DemoFragment.ZHIHU);
                    editMiddelFragment(demoFragment, false, 5);
                } else {
                    slidingMenu.showContent();
                }
                break;
            case R.id.faq:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                        "zc.c.cjwd", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                String url = "http://help.example/html/faq.html";
                // The FAQ page opens in WebBrowserActivity with url and title extras. The middle
                // content stays as it is, and the menu is closed behind it.
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", getString(R.string.faq1));
                startActivity(intent);
                slidingMenu.showContent();
                break;
            case R.id.setting:
                AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                        "zc.c.sz", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Its result comes back to onActivityResult as request 1999.
                startActivityForResult(new Intent(this, SettingActivity.class), 1999);
                slidingMenu.showContent();
                break;
            default:
                // Ids not listed here go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyCode argument is not checked. The back test reads the code from the event itself.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != null) {
                // The current fragment gets the first chance at the back key. True means it has
                // consumed the key.
                boolean done = currentFragment.onKeyDown(keyCode, event);
                if (done) {
                    return true;
                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    // A stacked entry means the user is away from Home. Back returns there instead
                    // of closing the menu or asking to quit.
                    if (fm.getBackStackEntryCount() > 0) {
                        fm.popBackStack();
                        showHomeFragment();
                        return true;
                    }
                }
            }
            // An open menu is closed with animation before any quit prompt is shown.
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent(true);
                return true;
            } else {
                // Only reached with no stacked entry, an unconsumed key and a closed menu. The
                // quit dialog's button is handled by ExitClickListener.
                DialogUtil.showBlackThemeDialog(this, null, getString(R.string.quit_app_desc),
                        new ExitClickListener(this)).show();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every caller pops the back stack just before this. It removes whatever sits in the middle
     * container, the same one editMiddelFragment replaces into, then marks Home as current and
     * selected.
     */
    private void showHomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // popBackStack is asynchronous, so this lookup sees the container as it was before the
        // queued pop. The remove is queued to run after the pop.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.middle_fragment_anchor);
        if (currentFragment != null) {
            transaction.remove(currentFragment);
            transaction.commit();
        }
        // homeFragment is passed back into its own slot. The call mainly re-selects menu item 1.
        rememberFragment(homeFragment, 1);
        this.currentFragment = homeFragment;
    }

    @Override
    protected void updateNotification() {
        // homeFragment is assigned in setviews, so this needs setviews to have run. rightFragment
        // is checked for null.
        homeFragment.updateNewMessageMark();
        if (rightFragment != null) {
            rightFragment.updateMyUserGroup();
        }
    }

    @Override
    public void update(int command, String strPara) {

    }

    @Override
    public void switchLeftView() {
        // The click is counted before the left menu opens.
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                "zc.c.tab", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        slidingMenu.showMenu();
    }

    @Override
    public void switchRightView() {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount(
                "me", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        // The click is counted even when there is no profile. The right panel opens only once a
        // profile exists.
        if (AppContent.getInstance().getProfile() != null) {
            slidingMenu.showSecondaryMenu();
        }
    }

    @Override
    public void setScrollModel(int scrollModel) {

    }

    @Override
    public void addIgnoreViews(View v) {
        // Views added here stay on the SlidingMenu's ignored list until removeIgnoreViews is
        // called with the same view.
        slidingMenu.addIgnoredView(v);
    }

    @Override
    public void removeIgnoreViews(View v) {
        slidingMenu.removeIgnoredView(v);
    }

    @Override
    public void editMiddelFragment(BaseFragment hf, boolean backStack, int menuSelectIndex) {
        // A null fragment means going back one step. Neither currentFragment nor the menu
        // selection changes in that case.
        if (hf == null) {
            getSupportFragmentManager().popBackStack();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment's own tag is used, so it can later be found by tag in the fragment
            // manager.
            transaction.replace(R.id.middle_fragment_anchor, hf, hf.getFragmentTag());
            // From Home with an empty stack, the first switch adds an entry and the count becomes
            // 1. Later switches see 1 and add nothing. Home to circle to resource library leaves a
            // single entry, and one pop plus showHomeFragment returns to Home.
            if (currentFragment != null && fm.getBackStackEntryCount() != 1) {
                transaction.addToBackStack(null);
            }

            // hf must be a HostFragment, or these casts throw ClassCastException.
            rememberFragment((HostFragment) hf, menuSelectIndex);
            currentFragment = (HostFragment) hf;
            // The commit runs later on the main thread, so currentFragment and the menu selection
            // change before the container does.
            transaction.commit();
            slidingMenu.showContent();
        }
    }

    private void rememberFragment(HostFragment fragment, int menuSelectIndex) {
        // Indices 1 to 5 store the fragment in its item's field. Any other index stores nothing,
        // but it is still passed to selectLeftItem.
        if (menuSelectIndex == 1) {
            homeFragment = fragment;
        } else if (menuSelectIndex == 2) {
            generalCircleFragment = fragment;
        } else if (menuSelectIndex == 3) {
            resourceLibFragment = fragment;
        } else if (menuSelectIndex == 4) {
            chatGroupFragment = fragment;
        } else if (menuSelectIndex == 5) {
            this.demoFragment = fragment;
        }
        selectLeftItem(menuSelectIndex);
    }

    /**
     * One pop is queued per stacked entry. When anything was stacked, the middle fragment is
     * removed and Home is selected in the menu.
     */
    public void popupStackToRoot() {
        FragmentManager fm = getSupportFragmentManager();
        // The count is read once before the loop, because the queued pops do not lower it until
        // they run. For two entries, two pops are queued.
        int backEntryCount = fm.getBackStackEntryCount();
        boolean popped = backEntryCount > 0;
        while (backEntryCount > 0) {
            fm.popBackStack();
            backEntryCount--;
        }
        if (popped) {
            showHomeFragment();
        }
        // Set even when nothing was popped. The menu selection is then left as it was.
        currentFragment = homeFragment;
    }

    /**
     * Each item is a pair of views, a row and its label, toggled together so both show the same
     * state. Cases 1 to 5 select exactly one pair. Case 6 selects the fifth pair plus R.id.setting.
     * Other ids change nothing.
     */
    @Override
    public void selectLeftItem(int id) {
        // The faq row and its label are never changed here. The setting row has no label pair.
        switch (id) {
            case 1:
                slidingMenu.findViewById(R.id.game_center).setSelected(true);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(true);
                slidingMenu.findViewById(R.id.circle).setSelected(false);
                slidingMenu.findViewById(R.id.circle_title).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(false);
                slidingMenu.findViewById(R.id.chat_title).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(false);
                slidingMenu.findViewById(R.id.setting).setSelected(false);
                break;
            case 2:
                slidingMenu.findViewById(R.id.game_center).setSelected(false);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(false);
                slidingMenu.findViewById(R.id.circle).setSelected(true);
                slidingMenu.findViewById(R.id.circle_title).setSelected(true);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(false);
                slidingMenu.findViewById(R.id.chat_title).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(false);
                slidingMenu.findViewById(R.id.setting).setSelected(false);
                break;
            case 3:
                slidingMenu.findViewById(R.id.game_center).setSelected(false);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(true);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(true);
                slidingMenu.findViewById(R.id.circle).setSelected(false);
                slidingMenu.findViewById(R.id.circle_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(false);
                slidingMenu.findViewById(R.id.chat_title).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(false);
                slidingMenu.findViewById(R.id.setting).setSelected(false);
                break;
            case 4:
                slidingMenu.findViewById(R.id.game_center).setSelected(false);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(false);
                slidingMenu.findViewById(R.id.circle).setSelected(false);
                slidingMenu.findViewById(R.id.circle_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(true);
                slidingMenu.findViewById(R.id.chat_title).setSelected(true);
                slidingMenu.findViewById(R.id.zhihu).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(false);
                slidingMenu.findViewById(R.id.setting).setSelected(false);
                break;
            case 5:
                slidingMenu.findViewById(R.id.game_center).setSelected(false);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(false);
                slidingMenu.findViewById(R.id.circle).setSelected(false);
                slidingMenu.findViewById(R.id.circle_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(false);
                slidingMenu.findViewById(R.id.chat_title).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu).setSelected(true);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(true);
                slidingMenu.findViewById(R.id.setting).setSelected(false);
                break;
            case 6:
                slidingMenu.findViewById(R.id.game_center).setSelected(false);
                slidingMenu.findViewById(R.id.game_center_title).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib).setSelected(false);
                slidingMenu.findViewById(R.id.resoucelib_title).setSelected(false);
                slidingMenu.findViewById(R.id.circle).setSelected(false);
                slidingMenu.findViewById(R.id.circle_title).setSelected(false);
                slidingMenu.findViewById(R.id.chat).setSelected(false);
                slidingMenu.findViewById(R.id.chat_title).setSelected(false);
                slidingMenu.findViewById(R.id.zhihu).setSelected(true);
                slidingMenu.findViewById(R.id.zhihu_title).setSelected(true);
                slidingMenu.findViewById(R.id.setting).setSelected(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The base title is set first, then the current fragment's and the right panel's titles.
        // Each of the two fragments is checked for null.
        if (currentFragment != null) {
            currentFragment.initTitle();
        }
        if (rightFragment != null) {
            rightFragment.onLogin();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int eventAction = ev.getAction();
        // Only the first touch-down is offered, and only while Home is the current fragment. If
        // HomeFragment handles it, the activity's views and the sliding menu never see that touch.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            if (currentFragment == homeFragment) {
                // The cast holds as long as menu index 1 is only ever given a HomeFragment.
                if (((HomeFragment) homeFragment).delegateDdispatchTouchEvent(ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
