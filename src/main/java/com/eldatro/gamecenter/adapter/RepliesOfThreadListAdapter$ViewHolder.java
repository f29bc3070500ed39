package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * Caches one row's child views. initViewHolder fills it, and the row's tag holds it for reuse.
 */
public class RepliesOfThreadListAdapter$ViewHolder {
    PlaceHolderImageview avatar;
    TextView nickname;
    TextView desc;
    TextView title;
    TextView date;
    TextView replyOrder;
    TextView replyCount;
    public View delete;
    View separator;
    PlaceHolderImageview screenImage;
    View screenImageContainer;
}
