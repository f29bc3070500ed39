/*
 * Spinner-style adapter over GroupCategory objects. It renders both the closed view and each
 * drop-down entry as a new black TextView holding the category name, and takes its count and items
 * straight from the list given to the constructor.
 */
package com.eldatro.gamecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldatro.gamecenter.model.group.GroupCategory;

import java.util.List;

public class CircleCategoryAdapter extends ArrayAdapter<GroupCategory> {

	private Context context;
	private List<GroupCategory> categories;

	public CircleCategoryAdapter(Context context, int textViewResourceId,
			List<GroupCategory> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.categories = objects;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public GroupCategory getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new TextView is created on every call and convertView is ignored, so no recycled view
		// is ever reused.
		View view = null;

		view = new TextView(context);
		((TextView) view).setTextColor(Color.BLACK);
		((TextView) view).setText(categories.get(position).getName());

		return view;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = null;
		view = new TextView(context);
		((TextView) view).setTextColor(Color.BLACK);
		((TextView) view).setText(categories.get(position).getName());
		return view;
	}
}
