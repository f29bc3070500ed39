package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.widget.PlaceHolderImageview;

/**
 * Per-row view cache that initViewHolder fills and the row's tag keeps for reuse. It holds
 * itemBackground for the poster and reply backgrounds.
 */
public class ThreadRepliesListAdapter$ViewHolder {
        PlaceHolderImageview avatar;
        ImageView itemBackground;
        TextView nickname;
        TextView desc;
        TextView date;
        TextView replyOrder;
        TextView replyCount;
        View separator;
        PlaceHolderImageview screenImage;
        View screenImageContainer;
    }
