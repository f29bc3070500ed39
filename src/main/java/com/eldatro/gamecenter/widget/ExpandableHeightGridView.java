/*
 * GridView that, when expanded, measures every row instead of scrolling and takes the full
 * resulting height; when not expanded it measures as a normal GridView.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView
{
   
    public ExpandableHeightGridView(Context context)
    {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    protected boolean expanded = false;
    
    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
            // Integer.MAX_VALUE >> 2 fits and, with AT_MOST, lets all rows be measured.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Keeps the full measured height in the layout params for later layouts.
            params.height = getMeasuredHeight();
            
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect at the next measure pass; nothing here requests one.
     */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }
}
