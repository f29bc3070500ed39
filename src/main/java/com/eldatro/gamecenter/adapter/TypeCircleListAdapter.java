/*
 * List adapter that lays out circle entries as rows of columnCount items, which is two. The mode
 * chosen at construction decides the item type: plain group lists hold UserGroup entries in a
 * UserGroups list, and the recommendation mode holds Recommendation entries. The mode also decides
 * how rows and the loading row are counted and how each cell is filled. Icons load asynchronously.
 * For recommendations, reply stats are fetched when an item has none.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.Recommendation;
import com.eldatro.gamecenter.model.group.GroupStats;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroups;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.PlaceHolderImageview;

import java.util.List;

public class TypeCircleListAdapter<T extends IList> extends LoadingAdapterV2 {

	/**
	 * Context for new views and the inflater for every cell.
	 */
	BaseFragmentActivity activity;
	/**
	 * Chooses recommendation mode; it stays false when the two-argument constructor is used.
	 */
	private boolean isRecommend;
	/**
	 * Items per row. getView, getCount and showLoadingData all divide or multiply by it.
	 */
	private int columnCount = 2;

	public TypeCircleListAdapter(BaseFragmentActivity activity, IList list) {
		super(list);
		this.activity = activity;
	}

	public TypeCircleListAdapter(BaseFragmentActivity activity, IList list, boolean isRecommend) {
		super(list);
		this.activity = activity;
		this.isRecommend = isRecommend;
	}

	@Override
	public void appendAll(List<? extends IItem> newList) {
		super.appendAll(newList);
		this.notifyDataSetChanged();
	}

	@Override
	protected boolean showLoadingData(int position) {
		// A row counts as loading once its position reaches size / columnCount. Groups also need
		// hasMoreData, while recommendations need totalSize to be at least pageIndex * pageSize.
		// For example, with 6 items and 2 columns, rows 0 to 2 hold data and row 3 is the loading
		// row.
		return !isRecommend ? (hasMoreData && position >= mList.size() / columnCount) : (position >= mList.size() / columnCount && mList.totalSize >= pageIndex * pageSize);
	}

	@Override
	public int getCount() {
		// An empty or null list gives no rows at all, so no loading row either.
		if (mList == null || mList.size() == 0) {
			return 0;
		}

		int result = 0;
		if (!isRecommend) {
			// If groups have more data, one row is added after size / columnCount full rows.
			// Otherwise a partial last row is rounded up. For example, 6 groups give 4 rows with
			// more data and 3 without, and 5 groups without more data give 3.
			result = hasMoreData ? ((UserGroups) mList).size() / columnCount + 1 : ((UserGroups) mList).size() / columnCount + (((UserGroups) mList).size() % columnCount == 0 ? 0 : 1);
		} else {
			int size = mList.size();
			// A recommendation list whose size is a whole multiple of pageSize but below totalSize
			// gets (size + 1) / columnCount rows. For example, 20 items with pageSize 20 and
			// totalSize 50 give 21 / 2 = 10. Any other size is rounded up to whole rows.
			if (size > 0 && (size % pageSize == 0) && size != mList.totalSize) {
				result = (size + 1) / columnCount;
			} else {
				result = (size / columnCount) + (size % columnCount == 0 ? 0 : 1);
			}
		}

		return result;
	}

	@Override
	public View getView(int position, View convertView) {
		// Each row shows columnCount items side by side; missing items are filled with empty views
		int pos = position * columnCount;
		int lastPos = pos + (columnCount - 1);
		// A new row layout is built on each call, and convertView is not used.
		LinearLayout layout = new LinearLayout(activity);

		AbsListView.LayoutParams lParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

		layout.setLayoutParams(lParam);

		for (int i = pos; i <= lastPos; i++) {
			CircleItemHolder holder = null;
			// Each cell inflates circle_item, and its views are kept in a CircleItemHolder set as
			// the cell's tag.
			View itemView = activity.getLayoutInflater().inflate(R.layout.circle_item, null);
			holder = new CircleItemHolder();

			holder.avatar = (PlaceHolderImageview) itemView.findViewById(R.id.circle_icon);
			holder.icon = (ImageView) itemView.findViewById(R.id.recommend_icon);
			holder.name = (TextView) itemView.findViewById(R.id.circle_name);
			holder.content = (TextView) itemView.findViewById(R.id.circle_desc);

			holder.time = (TextView) itemView.findViewById(R.id.member_count);
			holder.count = (TextView) itemView.findViewById(R.id.message_count);
			holder.extra = (TextView) itemView.findViewById(R.id.lv);

			itemView.setTag(holder);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 splits the row's spare width equally among the cells.
			param.weight = 1;

			// Past the end of the list, a blank View with the same weight fills the slot, so the
			// cells of a partial row keep the same width as in full rows.
			if (i >= mList.size()) {
				View view = new View(activity);
				view.setLayoutParams(param);

				layout.addView(view);
			} else {
				layout.addView(itemView, param);
			}

			if (i < mList.size()) {
				if (!isRecommend) {
					final UserGroup group = (UserGroup) mList.get(i);

					holder.count.setText(StringUtil.formatReplyNum(group.getReply_count()));
					holder.name.setText(group.getName());
					holder.content.setText(group.getDesc());
					holder.extra.setText("Lv  " + group.getLevel());
					holder.time.setText(String.valueOf(group.getUser_count()));

					// When the avatar's tag is not this group's icon URL, the default image is
					// shown and the recommend icon hidden. The tag then records the URL that
					// GroupIconCallback is loading.
					if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals(group.getIcon_url())) {
						holder.avatar.setImageResource(R.drawable.default_circle_2);
						holder.icon.setVisibility(View.GONE);
					}
					holder.avatar.setTag(group.getIcon_url());
					holder.avatar.setImageUrl(group.getIcon_url(), new GroupIconCallback(this, group, holder));

					itemView.setOnClickListener(new GroupCircleClickListener(this, group));
				} else {
					final Recommendation item = (Recommendation) mList.get(i);
					holder.count.setTag((Integer) item.getId());
					// Stats are requested only when the item has none yet; GroupStatsHandler
					// receives the item and the count view. Otherwise the known reply_count is
					// shown at once.
					if (item.groupStats == null) {
						GCAsyncHttpClient.getInstance().get(ServiceHost.getInstance().getCicleStats(item.getItemId()), new GroupStatsHandler(this, GroupStats.class, item, holder.count));
					} else {
						holder.count.setText(String.valueOf(item.groupStats.reply_count));
					}

					holder.name.setText(item.getItemName());
					holder.content.setText(item.getDescription());
					holder.extra.setText(item.getRemark1());
					holder.time.setText(String.valueOf(item.getRemark3()));

					// Same placeholder rule as for groups, keyed on the item's first screen URL
					// and loaded through RecommendImageCallback.
					if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals(item.getScreenUrl1())) {
						holder.avatar.setImageResource(R.drawable.default_circle_2);
						holder.icon.setVisibility(View.GONE);
					}
					holder.avatar.setTag(item.getScreenUrl1());
					holder.avatar.setImageUrl(item.getScreenUrl1(), new RecommendImageCallback(this, item, holder));

					itemView.setOnClickListener(new RecommendCircleClickListener(this, item));
				}
			}
		}

		return layout;
	}

	/**
	 * One-method callback through which an owner is asked to reload its data.
	 */
	public interface DelegateDeleteItem {
		public void reload();
	}
}
