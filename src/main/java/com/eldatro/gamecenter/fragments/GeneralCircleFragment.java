/*
 * Builds the circle browsing list: initView inflates it, adds a header with three recommendation
 * slots and a search header, then sends two requests whose replies fill the category adapter and
 * the slots. Category taps open CircleListActivity with the chosen category, and recommendation
 * taps open CircleDetailActivity for the circle id in that entry. mRecommendationCircles is shared
 * by the reply handler and the slot click listeners, which read it at tap time.
 */
package com.eldatro.gamecenter.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.activity.CircleDetailActivity;
import com.eldatro.gamecenter.activity.CircleListActivity;
import com.eldatro.gamecenter.activity.interfaces.IGameCenterController;
import com.eldatro.gamecenter.adapter.CircleCategoryForListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.UIJsonHttpResponseHandler;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.JsonContent;
import com.eldatro.gamecenter.model.Recommendations;
import com.eldatro.gamecenter.model.group.GroupCategories;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.model.group.Threads;
import com.eldatro.gamecenter.util.IntentUtil;

import java.lang.reflect.Type;
import java.util.List;

public class GeneralCircleFragment extends HostFragment implements
		OnClickListener, CircleCategoryForListAdapter.DelegateClickItem {

	/**
	 * The three images are hidden at start and shown only by displayTopRecommendation.
	 */
	private ImageView recommendationImage1;
	private ImageView recommendationImage2;
	private ImageView recommendationImage3;
	private View recommendationHeader;

	private CircleCategoryForListAdapter<Threads> categoryAdapter;

	private ListView listView;
	List<GroupCategory> categories;
 
	protected IGameCenterController mGameCenterController;
	protected Recommendations mRecommendationCircles;
	TextView searchInput;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCurrentView = inflater.inflate(R.layout.circlelist_layout, null);

		View recommendationTopCicles = getActivity().getLayoutInflater()
				.inflate(R.layout.top_circles_layout, null);
		recommendationHeader = recommendationTopCicles;
		recommendationImage1 = (ImageView) recommendationTopCicles
				.findViewById(R.id.recommendation_iamge1);
		recommendationImage2 = (ImageView) recommendationTopCicles
				.findViewById(R.id.recommendation_iamge2);
		recommendationImage3 = (ImageView) recommendationTopCicles
				.findViewById(R.id.recommendation_iamge3);
		recommendationImage1.setVisibility(View.GONE);
		recommendationImage2.setVisibility(View.GONE);
		recommendationImage3.setVisibility(View.GONE);

		View headersearch = getActivity().getLayoutInflater().inflate(
				R.layout.search_layout, null);
		searchInput = (TextView) headersearch
				.findViewById(R.id.edittext_search_input);
		searchInput.setHint(R.string.circle);
		// Plain text input with each word capitalized.
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		headersearch.findViewById(R.id.button_search_cancel)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel only clears the text and sends no request.
						searchInput.setText(null);
					}
				});
		// The search button's listener receives this fragment.
		headersearch.findViewById(R.id.button_search).setOnClickListener(
				new SearchCircleClickListener(this));

		listView = (ListView) mCurrentView.findViewById(R.id.category_list);
		// Both headers are added before any adapter is set, which older ListView versions require;
		// the recommendation row sits above the search box.
		listView.addHeaderView(recommendationTopCicles);
		listView.addHeaderView(headersearch);

		// The TypeToken subclass keeps the nested generic type, so the reply parses into a list of
		// categories.
		Type jsonType = new TypeToken<JsonContent<List<GroupCategory>>>() {
		}.getType();

		getHttpClient().get(
				getActivity(),
				ServiceHost.getInstance().getGroupCatergory(),
				new UIJsonHttpResponseHandler<JsonContent<List<GroupCategory>>>(
						jsonType) {

					@Override
					public void onJsonSucessMessage(
							final JsonContent<List<GroupCategory>> json) {
						// A failed reply is dropped, leaving the list with its headers only.
						boolean res = json.isSuccess();
						if (!res) {
							return;
						}
						// The list is wrapped in GroupCategories so bindData receives an IList.
						GroupCategories categories = new GroupCategories();
						categories.setGroupCategories(json.getValue());
						bindData(categories);
					}

					// Empty overrides: neither request shows progress.
					@Override
					public void onFinish() {
					}

					@Override
					public void onStart() {
					}

				});

		Type recommendationsType = new TypeToken<JsonContent<Recommendations>>() {
		}.getType();
		getHttpClient()
				.get(mCurrentView.getContext(),
						ServiceHost.getInstance()
								.getCircleTopRecommendationCircles(),
						new UIJsonHttpResponseHandler<JsonContent<Recommendations>>(
								recommendationsType) {

							@Override
							public void onStart() {
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onJsonSucessMessage(
									JsonContent<Recommendations> json) {
								boolean res = json.isSuccess();
								if (!res) {
									return;
								} else {
									// Stored before display so the slot listeners can read it when
									// tapped.
									mRecommendationCircles = (Recommendations) json
											.getValue();
									displayTopRecommendation();
								}
							}
						});
		return mCurrentView;
	}

	/**
	 * Fills the slots only when totalSize is exactly 3; with 2 or 4 entries, all three slots stay
	 * hidden.
	 */
	protected void displayTopRecommendation() {
		if (mRecommendationCircles != null
				&& mRecommendationCircles.totalSize == 3) {
			recommendationImage1.setVisibility(View.VISIBLE);
			recommendationImage2.setVisibility(View.VISIBLE);
			recommendationImage3.setVisibility(View.VISIBLE);
			// Each image is tagged with its URL before its load starts.
			recommendationImage1.setTag(mRecommendationCircles.get(0)
					.getScreenUrl1());
			recommendationImage2.setTag(mRecommendationCircles.get(1)
					.getScreenUrl1());
			recommendationImage3.setTag(mRecommendationCircles.get(2)
					.getScreenUrl1());

			ImageLoader.getInstance().displayImage(
					0,
					mRecommendationCircles.get(0).getScreenUrl1(),
					recommendationImage1, 2);
			ImageLoader.getInstance().displayImage(
					0,
					mRecommendationCircles.get(1).getScreenUrl1(),
					recommendationImage2, 2);
			ImageLoader.getInstance().displayImage(
					0,
					mRecommendationCircles.get(2).getScreenUrl1(),
					recommendationImage3, 2);

			// name
			((TextView) recommendationHeader.findViewById(R.id.recommendation_name1))
					.setText(mRecommendationCircles.get(0).getRemark1());
			((TextView) recommendationHeader.findViewById(R.id.recommendation_name2))
					.setText(mRecommendationCircles.get(1).getRemark1());
			((TextView) recommendationHeader.findViewById(R.id.recommendation_name3))
					.setText(mRecommendationCircles.get(2).getRemark1());

			// count
			((TextView) recommendationHeader.findViewById(R.id.recommendation_userCount1))
					.setText(mRecommendationCircles.get(0).getRemark3());
			((TextView) recommendationHeader.findViewById(R.id.recommendation_userCount2))
					.setText(mRecommendationCircles.get(1).getRemark3());
			((TextView) recommendationHeader.findViewById(R.id.recommendation_userCount3))
					.setText(mRecommendationCircles.get(2).getRemark3());

			// Each listener reads entry 0, 1 or 2 at tap time and sends that entry's remark4 as
			// "circle_id".
			recommendationImage1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putLong("circle_id", Long
							.valueOf(mRecommendationCircles.get(0)
									.getRemark4()));
					IntentUtil.redirectToNext(getActivity(),
							CircleDetailActivity.class, data);
				}
			});
			recommendationImage2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putLong("circle_id", Long
							.valueOf(mRecommendationCircles.get(1)
									.getRemark4()));
					IntentUtil.redirectToNext(getActivity(),
							CircleDetailActivity.class, data);
				}
			});

			recommendationImage3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putLong("circle_id", Long
							.valueOf(mRecommendationCircles.get(2)
									.getRemark4()));
					IntentUtil.redirectToNext(getActivity(),
							CircleDetailActivity.class, data);
				}
			});

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The controller stays null when the activity does not implement the interface.
		if (activity instanceof IGameCenterController) {
			this.mGameCenterController = (IGameCenterController) activity;
		}
	}

	protected void bindData(IList list) {
		// An adapter is made only when none exists or the current one is empty, so a later reply
		// while the list has rows does not replace it.
		if (this.categoryAdapter == null || this.categoryAdapter.getCount() == 0) {
			categoryAdapter = new CircleCategoryForListAdapter<Threads>(
					(BaseFragmentActivity) getActivity(), this, list);
			listView.setAdapter(categoryAdapter);
		}
	}

	@Override
	public void clickItem(GroupCategory category) { 
		// The category is passed under the key "categroy_info".
		IntentUtil.redirectToNext(getActivity(), CircleListActivity.class,
				"categroy_info", category);
	}
}
