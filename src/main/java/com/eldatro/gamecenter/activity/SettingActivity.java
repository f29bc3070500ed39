/*
 * Settings screen in which each row first records a click count under its own key, stamped with
 * the current time in milliseconds, then opens another activity through IntentUtil.redirectToNext.
 * The news-notification switch is the one setting kept here. notifyEnabled is loaded from
 * SharedPerferencesUtils in onCreate, flipped on each tap, and written back together with the
 * switch image. Logout records its click and hands the decision to a confirmation dialog. The
 * action bar gets a back arrow that closes the screen and a hidden right-hand area.
 */
package com.eldatro.gamecenter.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.Calendar;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener
{

    /**
     * Current notification setting. The switch image and the stored preference are both derived
     * from it, and the toggle case in onClick keeps them in step.
     */
    private boolean notifyEnabled;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_setting);

        super.onCreate(savedInstanceState);
        initActionBar();

        final TextView tvVersion = (TextView) findViewById(R.id.tv_version_setting_new);
        // The version name from AppContent fills the str_version format string. The contact-us
        // title below is built with Html.fromHtml, so its string resource may carry markup.
        tvVersion.setText(StringUtil.format(R.string.str_version, AppContent.getInstance().getVersionName()));

        ((TextView) findViewById(R.id.tv_title_contact_us)).setText(Html.fromHtml(getString(R.string.str_contact_us)));

        findViewById(R.id.rl_change_data_new).setOnClickListener(this);
        findViewById(R.id.rl_change_address_new).setOnClickListener(this);
        findViewById(R.id.rl_change_pwd_new).setOnClickListener(this);
        findViewById(R.id.ibtn_note_new).setOnClickListener(this);
        findViewById(R.id.ibtn_note_ly1_new).setOnClickListener(this);

        findViewById(R.id.rl_version_new).setOnClickListener(this);
        findViewById(R.id.rl_about_us_setting_new).setOnClickListener(this);
        findViewById(R.id.rl_feedback_setting_new).setOnClickListener(this);

        findViewById(R.id.ibtn_logout_new).setOnClickListener(this);

        // The stored value picks the starting switch image: true shows sheet_on, false shows
        // sheet_off.
        notifyEnabled = SharedPerferencesUtils.getRecvNewsNotify();
        ((ImageButton) findViewById(R.id.ibtn_note_new))
                .setImageResource(notifyEnabled ? R.drawable.sheet_on : R.drawable.sheet_off);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();

        // The shared back arrow is made visible and routed to onClick, where back_img finishes
        // this screen.
        findViewById(R.id.back_img).setVisibility(View.VISIBLE);
        findViewById(R.id.back_img).setOnClickListener(this);
        mActionBar.getRightActionBar().setVisibility(View.GONE);
        ((TextView) mActionBar
                .findViewById(R.id.title_view))
                .setText(R.string.setting);

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            case R.id.back_img:
                finish();
                break;

            case R.id.rl_change_data_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.wszl",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                IntentUtil.redirectToNext(SettingActivity.this, MyProfilActivity.class);
                break;

            case R.id.rl_change_address_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.shdz",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                IntentUtil.redirectToNext(SettingActivity.this, RealAddressActivity.class);

                break;

            case R.id.rl_change_pwd_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.xgmm",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                IntentUtil.redirectToNext(SettingActivity.this, ChangePwdActivity.class);
                break;

            // Two views share this case, so tapping either one toggles the same setting and
            // updates the image on ibtn_note_new.
            case R.id.ibtn_note_ly1_new:
            case R.id.ibtn_note_new:
                // The value is flipped before the image and the preference are updated, so both
                // use the new value: stored false, one tap gives true, sheet_on is shown and true
                // is saved.
                notifyEnabled = !notifyEnabled;
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.sz.jstz",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                ((ImageButton) findViewById(R.id.ibtn_note_new))
                        .setImageResource(notifyEnabled ? R.drawable.sheet_on : R.drawable.sheet_off);

                SharedPerferencesUtils.setRecvNewsNotify(notifyEnabled);

                break;

            case R.id.ibtn_logout_new:
            	// Logout only opens a confirmation dialog here. LogoutClickListener receives the
            	// user's choice.
            	AppContent.getInstance().getGameInfoSqlite()
                .updateButtonClickCount("me.c.zhuxiao",
                        String.valueOf(Calendar.getInstance().getTimeInMillis()));
                DialogUtil.showBlackThemeDialog(SettingActivity.this, null, getString(R.string.str_logout_warn),
                        new LogoutClickListener(this)).show();
                break;

            case R.id.rl_about_us_setting_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.gy",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                IntentUtil.redirectToNext(SettingActivity.this, AboutActivity.class);
                break;

            case R.id.rl_feedback_setting_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.wtfk",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                IntentUtil.redirectToNext(SettingActivity.this, FeedbackActivity.class);
                break;

            case R.id.rl_version_new:
                AppContent.getInstance().getGameInfoSqlite()
                        .updateButtonClickCount("cd.jcgx",
                                String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // UpgradeActivity is opened with the boolean extra "self_check" set to true.
                IntentUtil.redirectToNext(SettingActivity.this, UpgradeActivity.class, "self_check", true);

                break;

            default:
                break;
        }
    }

}
