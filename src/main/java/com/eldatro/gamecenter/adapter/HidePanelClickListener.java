package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.LinearLayout;

final class HidePanelClickListener implements View.OnClickListener {

	final AdAdapter adapter;

	HidePanelClickListener(final AdAdapter srcCarousel) {
		super();
		this.adapter = srcCarousel;
	}

	/**
	 * 8 is View.GONE, so the hidden panel takes no layout space.
	 */
	@Override
	public final void onClick(final View view) {
		// Hide the panel holding the button, and its LinearLayout container if there is one
		((View) ((View) view.getParent()).getParent()).setVisibility(View.GONE);
		// The level above may be null; it is hidden only when it is a LinearLayout.
		View container = (View) ((View) ((View) view.getParent()).getParent()).getParent();
		if ((container != null) && ((container instanceof LinearLayout))) {
			container.setVisibility(View.GONE);
		}
	}
}
