/*
 * Lets the user pick an avatar source and reports the choice to the caller through setResult with
 * an int extra "select_mode": 1 for the take-picture row, 2 for the default row, and 0 plus an
 * "asset_path" URL for a picture chosen from a grid. Field mode tracks the screen: 0 is the choice
 * screen and 1 is the grid, and resetState, onKeyDown and the back and confirm buttons switch or
 * read it. The grid's list is requested over HTTP with RecommendationsHandler. showHeadGrid
 * installs the adapter that confirm later reads the selection from.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.HeadSpotlightAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.Recommendations;

import java.lang.reflect.Type;
import java.util.Calendar;

/**
 * 选择头像的页面
 */
public class SelectHeadImageActivity extends BaseFragmentActivity implements View.OnClickListener
{

    private ImageView backButton;

    private ImageView confirmButton;

    GridView headGrid;

    /**
     * Null until showHeadGrid runs; onClick takes null to mean the list still has to be requested,
     * and on confirm it counts as no selection.
     */
    HeadSpotlightAdapter headAdapter;

    /**
     * 列表状态值
     */
    private int mode = 0;

    /**
     * 用取到的头像列表填充网格
     */
    static void showHeadGrid(SelectHeadImageActivity activity, Recommendations recommendations)
    {
        // Each call replaces the adapter and its item click listener. From then on headAdapter is
        // non-null, so later taps on the grid row reuse it instead of requesting the list again.
        activity.headAdapter = new HeadSpotlightAdapter(activity, recommendations);
        activity.headGrid.setAdapter(activity.headAdapter);
        activity.headGrid.setOnItemClickListener(new HeadImageItemClickListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new SelectHeadImageHandler(this);
        setContentView(R.layout.activity_edithead_select_new);
        backButton = (ImageView) findViewById(R.id.ivb_back_selecthead);
        confirmButton = (ImageView) findViewById(R.id.ivb_confirm_selecthead);
        headGrid = (GridView) findViewById(R.id.gv_head_select_sheadimageactivity);

        findViewById(R.id.ll_photo_new).setOnClickListener(this);
        findViewById(R.id.ll_default_new).setOnClickListener(this);
        findViewById(R.id.ll_takepicture_new).setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // resetState uses headGrid, backButton and confirmButton, so it can run only after all
        // three are looked up; it opens the screen in mode 0.
        resetState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Super is skipped for BACK, so its key tracking can't close the screen on key-up. This
        // method returns true only for BACK and false for every other key.
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            flag = true;
            // In grid mode BACK goes back to the choice screen instead of closing it; in mode 0 it
            // finishes.
            if (mode == 1)
            {
                resetState();
            }
            else
            {
                finish();
            }
        }

        return flag;
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.ll_takepicture_new:
                // Each row click first records a click count under its own key, stamped with the
                // current time in milliseconds, before acting.
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("zh.c.txzx",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));

                // select_mode 1 hands the take-picture step back to the caller; this screen closes
                // without taking a picture.
                setResult(RESULT_OK, new Intent().putExtra("select_mode", 1));
                SelectHeadImageActivity.this.finish();
                break;

            case R.id.ll_photo_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("zh.c.txma",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                mode = 1;
                backButton.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_defualt_new).setVisibility(View.GONE);
                headGrid.setVisibility(View.VISIBLE);
                confirmButton.setImageResource(R.drawable.confirm);
                // The list is requested only while no adapter exists, and the loading indicator is
                // shown while the request runs.
                if (headAdapter == null)
                {
                    showLoading();

                    // The generic Type is handed to RecommendationsHandler together with the
                    // request for the default-head list.
                    Type listType = new RecommendationsTypeToken(this).getType();

                    getHttpClient().get(this, ServiceHost.getInstance().getRecommendationDefaultHeadUrl(),
                            new RecommendationsHandler(this, listType));
                }

                break;

            case R.id.ll_default_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("zh.c.txtp",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                setResult(RESULT_OK, new Intent().putExtra("select_mode", 2));
                SelectHeadImageActivity.this.finish();
                break;

            case R.id.ivb_back_selecthead:
                resetState();
                break;

            case R.id.ivb_confirm_selecthead:
                // In mode 0 the confirm button shows the cancel image, so it closes without
                // calling setResult.
                if (mode == 0)
                {
                    SelectHeadImageActivity.this.finish();
                }
                else if (mode == 1)
                {
                    AppContent.getInstance().getGameInfoSqlite()
                            .updateButtonClickCount("zh.c.txmas",
                                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    // -1 marks no selection: with no adapter or nothing picked, confirm does
                    // nothing and the grid stays open.
                    int index = -1;
                    if (headAdapter != null)
                    {
                        index = headAdapter.getSelectedItemPosition();
                    }
                    if (index != -1)
                    {
                        Recommendation recommendation = (Recommendation) headAdapter.getItem(index);
                        // The chosen item's getScreenUrl1 value becomes the asset_path extra, sent
                        // with select_mode 0.
                        Intent intent =
                                new Intent().putExtra("select_mode", 0).putExtra(
                                        "asset_path", recommendation.getScreenUrl1());
                        setResult(RESULT_OK, intent);
                        SelectHeadImageActivity.this.finish();
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * 恢复到初始的选择方式界面
     */
    private void resetState()
    {
        // Back to mode 0: the choice rows are shown, the grid is hidden, the back arrow is
        // invisible but keeps its space, and confirm shows the cancel image.
        mode = 0;
        findViewById(R.id.ll_defualt_new).setVisibility(View.VISIBLE);
        headGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        confirmButton.setImageResource(R.drawable.cancel);
    }
}
