/*
 * Groups the name text, admin icon and more icon views of one simple admin row.
 */
package com.eldatro.gamecenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CircleAdminSimpleHolder {
    TextView nameText;
    ImageView adminIcon;
    ImageView moreIcon;
    
    CircleAdminSimpleHolder() {
        super();
    }
}
