/*
 * Collects free-text comments and a contact e-mail, then posts them with device details to the
 * feedback service. submitFeedback builds a FeedbackInfo from the comments it is given plus the
 * feedback_email field, and posts it with FeedbackSubmitHandler. initActionBar turns the action
 * bar's action_divider image into the submit control and wires the close button.
 */
package com.eldatro.gamecenter.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.FeedbackInfo;

import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends BaseFragmentActivity {

    private TextView titleView;
    private ImageView backButton;
    
    // Posts the entered comments together with device info and the contact e-mail.
    static void submitFeedback(FeedbackActivity activity, String comments) {
        // The loading view is shown first; this method hides it only on an encoding failure, and
        // the reply goes to FeedbackSubmitHandler, which reads a String.
        activity.showLoading();
        FeedbackInfo info = new FeedbackInfo();
        info.setUid(AppContent.getInstance().getUid());
        // Client type, game id 0, type USER and phone version are fixed values, while model and
        // SDK level come from Build.
        info.setClientType("GPLUS_APP");
        info.setGameid(0);
        info.setType("USER");
        info.setPhoneModel(Build.MODEL);
        info.setPhoneVersion("android");
        info.setPhoneVerionCode(Build.VERSION.SDK_INT);
        info.setComments(comments);
        info.setEmail(((EditText) activity.findViewById(R.id.feedback_email)).getEditableText().toString());
        try {
            activity.getHttpClient()
                    .post(activity, ServiceHost.getInstance().getSubmitGameFeedbackURL(), info,
                    new FeedbackSubmitHandler(activity, String.class));
        } catch (UnsupportedEncodingException e) {
            // If the body cannot be encoded, the user sees a network-error toast and the loading
            // view is hidden.
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            activity.hideLoading();
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        findViewById(R.id.title_close_button).setVisibility(View.VISIBLE);
        findViewById(R.id.title_close_button).setOnClickListener(new FeedbackCloseClickListener(this));
        titleView = (TextView)mActionBar.findViewById(R.id.txt_view_title);
        // The title resource is parsed as HTML, so markup in it is rendered.
        titleView.setText(Html.fromHtml(getString(R.string.feedback_title)));
        // backButton holds the action_divider view; it shows the success icon and starts the
        // submission when clicked.
        backButton = (ImageView)mActionBar.findViewById(R.id.action_divider);
        backButton.setImageResource(R.drawable.my_icon_success);
        backButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }
}
