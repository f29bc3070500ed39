/*
 * Shows three guide images in a ViewFlipper that the user pages through by flinging horizontally.
 * Touches on the flipper go to a GestureDetector whose onFling calls flipPage, and currentPage
 * tracks the shown page from 0 to 2. Flinging forward on the last page, or pressing back, opens
 * GameCenterActivity and closes the guide.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.IntentUtil;

/**
 * Shows the swipeable user guide pages.
 * */
public class GBUserGuide extends BaseFragmentActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener {
    private ViewFlipper flipper; // 提供View动画呈现的切换器
    private GestureDetector gestureDetector; // 手势识别
    private LayoutInflater inflater; // 首先实例化一个变量，用来将静态的布局填充到自己规定的布局中
    /**
     * Mirrors the flipper's displayed child; they stay in step only because flipPage changes both
     * together.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gb_user_guide);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        flipper = (ViewFlipper) findViewById(R.id.gb_pages);

        View pageView = inflater.inflate(R.layout.gb_guide_page, null); // 将静态布局文件包含到View对象中

        View imageView = pageView.findViewById(R.id.gb_guide_page_background); // 将View对象带有指定ID的组件实例化
        imageView.setBackgroundResource(R.drawable.gb_help_image_1);

        flipper.addView(pageView); // 利用addView()函数添加到flipper对象中。

        pageView = inflater.inflate(R.layout.gb_guide_page, null); // 将静态布局文件包含到View对象中

        imageView = pageView.findViewById(R.id.gb_guide_page_background); // 将View对象带有指定ID的组件实例化
        imageView.setBackgroundResource(R.drawable.gb_help_image_2);

        flipper.addView(pageView); // 利用addView()函数添加到flipper对象中。

        pageView = inflater.inflate(R.layout.gb_guide_page, null); // 将静态布局文件包含到View对象中

        imageView = pageView.findViewById(R.id.gb_guide_page_background); // 将View对象带有指定ID的组件实例化
        imageView.setBackgroundResource(R.drawable.gb_help_image_3);

        flipper.addView(pageView); // 利用addView()函数添加到flipper对象中。

        // onTouch returns the detector's result, which is false for the down event, so the
        // flipper's own handling runs. Being long-clickable, it then claims the gesture, and the
        // later move and up events still reach the detector and the fling is seen.
        flipper.setLongClickable(true); // 使翻屏不仅支持单击,还可以支持长按

        // 使用手势识别
        gestureDetector = new GestureDetector(this);
        // 将 touch 事件返回给手势识别
        flipper.setOnTouchListener(this);

        flipper.setClickable(false);

        currentPage = 0;
    }

    /**
     * Forward on page 2 leaves for GameCenterActivity. Backward on page 0 does nothing. Otherwise
     * the index moves first, then the slide animations for that direction are set before the
     * flipper moves.
     */
    private void flipPage(boolean forward) {
        if (forward) {
            if(2 == currentPage) {
                IntentUtil.redirectToNext(GBUserGuide.this, GameCenterActivity.class);
                finish();
                return;
            }

            ++currentPage;
            flipper.setInAnimation(this, R.anim.slide_in_right);
            flipper.setOutAnimation(this, R.anim.slide_out_left);

            // 显示应用程序的下一个视图。
            flipper.showNext();
        }
        else
        {
            if(0 == currentPage) {
                return;
            }
            --currentPage;
            flipper.setInAnimation(this, R.anim.slide_in_left);
            flipper.setOutAnimation(this, R.anim.slide_out_right);

            // 显示应用程序的上一个视图。
            flipper.showPrevious();
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // e1为第一次触摸屏幕时候的点，e2为第二次触摸屏幕时候的点
        // velocityX表示x轴方向的移动速度，velocityY表示y轴方向移动速度
        // 向左滑动超过20且|velocityX|>100,则判断为下一页
        if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 100) {
            // e1在e2右边,转换下一页
            flipPage(true);

        }
        // 向右滑动超过20且|velocityX|>100,则判断为上一页
        else if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 100) {
            flipPage(false);
        }
        // Returns false in every case; the page change has already been made.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 将 touch 事件返回给手势识别(gestureDetector)
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 处理返回按钮
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens GameCenterActivity instead of the previous screen. Returning true stops the
        // default back handling from also running.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // Back
            IntentUtil.redirectToNext(GBUserGuide.this, GameCenterActivity.class);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
