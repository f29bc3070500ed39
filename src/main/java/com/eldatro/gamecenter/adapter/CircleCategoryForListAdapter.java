/*
 * Renders group categories as rows with an icon and a name, recycling each row through a holder
 * stored in the view's tag. The recommend and latest categories get fixed drawables. Every other
 * category loads its icon from its URL, with a default image shown until the load completes. A row
 * click goes to a CategoryClickListener built with this adapter and the category. The delegate
 * passed to the constructor sits in a package-visible field, where listener classes in this
 * package that receive the adapter can reach it.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

/**
 * 象单个group一样的category显示
 */
public class CircleCategoryForListAdapter<T extends IList> extends LoadingAdapterV2 {


    /**
     * Package-visible so classes in the same package that hold this adapter can report a picked
     * category through it.
     */
    DelegateClickItem delegateClickItem;

    private BaseFragmentActivity activity;

    public CircleCategoryForListAdapter(BaseFragmentActivity activity, DelegateClickItem delegateClickItem, IList list) {
        super(list);
        this.activity = activity;
        // getView inflates rows with mInflater, so it must be set here, before any row is built.
        this.mInflater = this.activity.getLayoutInflater();
        this.delegateClickItem = delegateClickItem;
        // Turns on image loading while the list scrolls, as several adapters in this package also
        // do.
        this
                .setLoadImageWhenScrolling(true);
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
    }

    @Override
    public View getView(int position, View convertView) {
        CircleCategoryHolder holder = null;

        // A recycled view is reused only when it carries a holder tag; a view without one gets a
        // freshly inflated layout.
        if (convertView == null
                || convertView.getTag() == null) {
            holder = new CircleCategoryHolder();

            convertView = this.mInflater.inflate(R.layout.circle_category_list_item, null);
            holder.avatarView = (PlaceHolderImageview) convertView
                    .findViewById(R.id.imageview_avatar);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.icon01);

            holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);

            holder.iconView = (ImageView) convertView.findViewById(R.id.icon02);
            convertView.setTag(holder);
        } else {
            holder = (CircleCategoryHolder) convertView.getTag();
        }

        // Assumes every item is a GroupCategory; a null item returns the row without rebinding it.
        GroupCategory category = (GroupCategory) getItem(position);
        if (category != null) {

            GPlusLogUtil.d("CircleCategoryForListAdapter",
                    "position: ", position, " title: ", category.getName(),
                    " bBusy: ", isBusy());

            // 各type默认图片
            if (holder.avatarView.getTag() == null
                    || !holder.avatarView.getTag().equals(category.getIcon_url())) {
                // The avatar's tag holds the URL this row last asked for. Only when that differs,
                // or is unset, is the placeholder restored and the arrow hidden, so rebinding the
                // same category keeps its loaded icon without flashing the default.
                holder.avatarView.setImageResource(R.drawable.cir_default);
                holder.arrowView.setVisibility(View.GONE);
            }

            // category 默认icon
            if (category.getId() == GroupCategory.CATEGORY_RECOMMEND) {
                // Fixed categories skip URL loading and leave the avatar tag as it was.
                holder.avatarView.setImageResource(R.drawable.cir_rec);
            } else if (category.getId() == GroupCategory.CATEGORY_LATEST) {
                holder.avatarView.setImageResource(R.drawable.cir_new);
            } else {
                // The tag is set before the request, so the next bind can tell whether this row
                // already wants the same icon.
                holder.avatarView.setTag(category.getIcon_url());
                setImageUrl(holder.avatarView,
                        category.getIcon_url(), new CategoryIconCallback(this,
                        category, holder));
            }

            holder.nameText.setText(category.getName());

            // A new listener is attached on every bind, so a recycled row always clicks through to
            // the category it now shows.
            convertView.setOnClickListener(new CategoryClickListener(this, category));
        }
        return convertView;
    }

    /**
     * Implemented by the host to receive the category that was picked.
     */
    public interface DelegateClickItem {

        public void clickItem(GroupCategory category);

    }
}
