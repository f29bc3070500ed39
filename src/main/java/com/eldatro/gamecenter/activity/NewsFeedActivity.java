/*
 * Shows three web pages (news, notices and a campaign page) as swipeable tabs under a title
 * indicator. The titles and fragments lists are filled in parallel, so positions 0, 1 and 2 match
 * TAB_NEWS, TAB_NOTICE and TAB_ACTIVITY. The index extra picks the starting tab, and page changes
 * go to NewsFeedPageListener.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.FramePageTitleAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.WebPageFragment;
import com.eldatro.gamecenter.widget.GPlusViewPager;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态新闻
 */
public class NewsFeedActivity extends BaseFragmentActivity {

    protected GPlusViewPager mPager;
    protected TitlePageIndicator mPageIndicator;
    protected FragmentPagerAdapter mPagerAdapter;

    //页面Fragment列表
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();

    //选择标签的位置
    private int currentTab = 0;

    /**
     * These values match the order in which onCreate adds the pages.
     */
    public final static int TAB_NEWS = 0;
    public final static int TAB_NOTICE = 1;
    public final static int TAB_ACTIVITY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_newsfeed);
        super.onCreate(savedInstanceState);
        //滑动指示页
        mPageIndicator = (TitlePageIndicator) findViewById(R.id.newsfeed_indicator);
        //滑动页面
        mPager = (GPlusViewPager) findViewById(R.id.newsfeed_pager);

        //意图的设置
        Intent intent = getIntent();
        if (intent != null) {
            // Without an index extra, the news tab, 0, is shown first; the indicator is bound to
            // the pager on this tab at the end of onCreate.
            currentTab = intent.getIntExtra("index", TAB_NEWS);
        }

        //添加资源
        titles.add(getString(R.string.newsfeed_news));
        //WebPage
        fragments.add(WebPageFragment.newInstance(ServiceHost.getInstance()
                .getNewsUrl()));
        //页面滑动的Title
        titles.add(getString(R.string.newsfeed_notice));
        //WebPage添加
        fragments.add(WebPageFragment.newInstance(ServiceHost.getInstance()
                .getNoticeUrl()));

        titles.add(getString(R.string.wonderful_campain));
        fragments.add(WebPageFragment.newInstance(ServiceHost.getInstance().getWonderfulCampainUrl()));
        // The adapter is given the pager along with both lists, which are kept the same length and
        // order.
        mPagerAdapter = new FramePageTitleAdapter(getSupportFragmentManager(), mPager,
                fragments, titles);
        //设置适配器
        mPager.setAdapter(mPagerAdapter);
        //设置指示页
        mPageIndicator.setViewPager(mPager, currentTab);
        //滑动页添加监听
        mPageIndicator.setOnPageChangeListener(new NewsFeedPageListener(this));
    }


    @Override
    protected void initActionBar() {
        //Action设置
        super.initActionBar();
        //返回按钮
        findViewById(R.id.mActionBar_return).setVisibility(View.VISIBLE);
        // Return taps come to onClick, which finishes the activity.
        findViewById(R.id.mActionBar_return).setOnClickListener(this);
        // The right-hand action bar area is hidden on this screen.
        mActionBar.getRightActionBar().setVisibility(View.GONE);

        //title显示
        ((TextView) mActionBar.findViewById(R.id.mActionBar_title))
                .setText(R.string.newfeed_title);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mActionBar_return:
            // Both ids close the screen.
            case R.id.mActionBar_titlebox:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both lists are cleared and set to null before the base onDestroy runs; the null checks
        // let the block be skipped if they are already gone.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (titles != null) {
            titles.clear();
            titles = null;
        }
        super.onDestroy();
    }
}
