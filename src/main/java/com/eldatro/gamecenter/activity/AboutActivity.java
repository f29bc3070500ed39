/*
 * Shows the about screen. The action bar gets a back button and an HTML-formatted title, with its
 * right area hidden. The body shows the installed version with its channel id, and the size of the
 * app's own APK.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.MyGameUtil;
import com.eldatro.gamecenter.util.StringUtil;

/**
 * @param 关于界面，，实现继承BaseFragmentActivity 并且实现初始化 Actionbar setviews
 */
public class AboutActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because the base onCreate runs
		// initActionBar and setviews, which look views up by id.
		setContentView(R.layout.aboutactivity);
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void setviews() {
		
		String versionName = AppContent.getInstance().getVersionName();
		// Keeps only the text after the last "V". For "V2.1.0" the index is 0, so the shown
		// version becomes "2.1.0", and then "-" and the channel id are appended.
		int versionStr = AppContent.getInstance().getVersionName().lastIndexOf("V");
		if( versionStr != -1) {
			versionName = versionName.substring(versionStr+1);
		}
				
		TextView version = (TextView)findViewById(R.id.localversion);
		version.setText(StringUtil.format(
				R.string.helpus_local_version,
				new Object[] {  
						versionName + "-"+ AppContent.getInstance().getChannelId()}));
		
		TextView apksize = (TextView)findViewById(R.id.maincontent);
		apksize.setText(StringUtil.format(R.string.helpus_size,
				new Object[] { StringUtil.formatGameSize(
						MyGameUtil.getApkSize(AboutActivity.this)) }));
	}

	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.btn_title_left).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_title_left).setOnClickListener(new AboutFinishListener(this));
		descText = (TextView)mActionBar.findViewById(R.id.middle_text);
		descText.setText(Html.fromHtml(getString(R.string.about_title)));
		mActionBar.getRightActionBar().setVisibility(View.GONE);
	}
	
	private TextView descText;
	
}
