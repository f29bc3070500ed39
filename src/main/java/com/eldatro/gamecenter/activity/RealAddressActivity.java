/*
 * Lets the user view and edit their delivery details: real name, mobile number and address.
 * onCreate sends a GET to the current user's address URL and hands the reply, typed as Address, to
 * RealAddressLoadResponseHandler. The save button builds an Address from the three fields and PUTs
 * it to that same URL. Each field has a clear button and a text watcher, and the right side of the
 * action bar is hidden.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.gift.Address;

import java.io.UnsupportedEncodingException;

public class RealAddressActivity extends BaseFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_real_address);
		super.onCreate(savedInstanceState);

		String url = ServiceHost.getInstance().getSelfAddrInfoUrl(
				AppContent.getInstance().getUid());
		// The URL is keyed by the current uid, the same one that updateAddress uses when saving.
		getHttpClient().get(this, url,
				new RealAddressLoadResponseHandler(this, Address.class));
	}

	EditText realNameEdit;
	EditText mobileEdit;
	EditText addressEdit;
	private TextView actionBarTitle;

	@Override
	protected void setviews() {
		realNameEdit = (EditText) findViewById(R.id.real_address_name_text);
		mobileEdit = (EditText) findViewById(R.id.real_address_mobile_text);
		addressEdit = (EditText) findViewById(R.id.real_address_detail_text);

		findViewById(R.id.real_address_clear_name).setOnClickListener(this);
		findViewById(R.id.real_address_clear_mobile).setOnClickListener(this);
		findViewById(R.id.real_address_clear_details).setOnClickListener(this);
		findViewById(R.id.get_auth_save_btn).setOnClickListener(this);

		realNameEdit.addTextChangedListener(new RealAddressNameWatcher(this));
		mobileEdit.addTextChangedListener(new RealAddressMobileWatcher(this));
		addressEdit.addTextChangedListener(new RealAddressDetailWatcher(this));

	}

	@Override
	public void onClick(View v) {
		// The base handling runs first, then only the four ids below are acted on.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.real_address_clear_name:
			// Each clear button empties only its own field, and the field's watcher sees the
			// change.
			realNameEdit.setText("");
			break;
		case R.id.real_address_clear_mobile:
			mobileEdit.setText("");
			break;
		case R.id.real_address_clear_details:
			addressEdit.setText("");
			break;
		case R.id.get_auth_save_btn:
			updateAddress();
			break;
		}

	}

	/**
	 * Field text is sent exactly as typed. uuid comes from the current uid, and zipcode and email
	 * are always blank.
	 */
	protected void updateAddress() {
		Address address = new Address();
		address.uuid = AppContent.getInstance().getUid();
		address.real_name = realNameEdit.getEditableText().toString();
		address.mobile_num = mobileEdit.getEditableText().toString();
		address.address = addressEdit.getEditableText().toString();
		address.zipcode = "";
		address.email = "";
		String url = ServiceHost.getInstance().getSelfAddrInfoUrl(
				AppContent.getInstance().getUid());
		try {
			getHttpClient().put(this, url, address,
					new RealAddressSaveResponseHandler(this, String.class));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		findViewById(R.id.action_bar_close_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_close_layout).setOnClickListener(
				new RealAddressCloseListener(this));
		actionBarTitle = (TextView) mActionBar
				.findViewById(R.id.action_bar_title);
		actionBarTitle.setText(R.string.text_appbar_title_real_address);
		// The right action bar is hidden because saving uses the button inside the layout.
		mActionBar.getRightActionBar().setVisibility(View.GONE);
	}
}
