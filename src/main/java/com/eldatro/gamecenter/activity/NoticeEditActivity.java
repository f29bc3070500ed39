/*
 * Lets a user write a notice for one circle and post it. onCreate requires a circle_id extra and
 * closes otherwise. setviews binds the title and description fields, and initActionBar binds the
 * send button. onClick checks the title, locks the button and posts a multipart form whose
 * response goes to NoticeEditResponseHandler.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.group.ThreadLite;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 动态修改
 */
public class NoticeEditActivity extends BaseFragmentActivity {

    EditText titleInput;
    EditText descInput;
    ImageView submitButton;

    //圈子id
    private long circleId;

    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //布局
        setContentView(R.layout.activity_edit_notice);
        // The layout comes before super.onCreate, so any view lookups made during the base
        // onCreate resolve against it.
        super.onCreate(savedInstanceState);
        //Intent
        Intent intent = getIntent();
        // Opening without circle_id closes the screen at once.
        if (intent != null && intent.hasExtra("circle_id")) {
            // titleInput is used just below without being assigned in onCreate, so setviews must
            // already have bound it by this point; circleId is later sent as group_id.
            circleId = intent.getLongExtra("circle_id", 0);
            //获取焦点
            titleInput.requestFocus();
            //触摸
            titleInput.requestFocusFromTouch();
            //弹出键盘
            ImeUtil.showIme(this, titleInput);
        } else {
            finish();
        }
    }

    @Override
    protected void setviews() {
        titleInput = (EditText) findViewById(R.id.edit_notice_title);
        descInput = (EditText) findViewById(R.id.edit_notice_desc);
        // Each field gets its own watcher, each constructed with this activity.
        titleInput.addTextChangedListener(new NoticeTitleLengthWatcher(this));
        descInput.addTextChangedListener(new NoticeContentLengthWatcher(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mActionBar_return:
            case R.id.mActionBar_titlebox:
                finish();
                break;
            case R.id.mActionBar_right_btn_img:
                //这里发布
                boolean validTag = true;
                // Only an empty title blocks sending; the description may be empty.
                if (StringUtil.isEmptyOrNull(titleInput.getEditableText()
                        .toString())) {
                    ToastUtil.toastMessage(this,
                            getString(R.string.circle_topic_empty));
                    validTag = false;
                }
                if (validTag) {
                    // The send button is disabled and loading is shown before the request, so
                    // another tap cannot post again while this one is pending; nothing in this
                    // method turns the button back on.
                    submitButton.setEnabled(false);
                    showLoading();

                    String url = null;
                    MultipartEntity requestEntity = new MultipartEntity();
                    Charset charset = Charset.forName("utf-8");
                    // A loaded profile is required here, since its uid becomes the userid part.
                    // Title and description are encoded as UTF-8; userid, group_id and type use
                    // StringBody's default charset.
                    try {
                        //用户id
                        requestEntity.addPart("userid", new StringBody(
                                AppContent.getInstance().getProfile()
                                        .getUid()));
                        //拼接帖子
                        url = ServiceHost.getInstance()
                                .getPostThread();
                        //group id
                        requestEntity.addPart("group_id", new StringBody(
                                String.valueOf(circleId)));
                        requestEntity.addPart("title", new StringBody(
                                titleInput.getEditableText().toString(),
                                charset));
                        //类型
                        requestEntity.addPart("type", new StringBody(
                                String.valueOf(ThreadLite.TYPE_NOTICE)));
                        requestEntity.addPart("desc", new StringBody(
                                descInput.getEditableText().toString(),
                                charset));
                    } catch (UnsupportedEncodingException e) {
                        // On an encoding failure, the parts added so far are kept and the post is
                        // still sent.
                        e.printStackTrace();
                    }
                    //新的
                    GCAsyncHttpClientFree httpClient =
                            new GCAsyncHttpClientFree();

                    // A new client is created for this one post; the response is parsed as a
                    // String by NoticeEditResponseHandler.
                    httpClient.post(NoticeEditActivity.this, url,
                            requestEntity, null,
                            new NoticeEditResponseHandler(
                                    NoticeEditActivity.this, String.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the action bar: the return button and the right image button both report to onClick.
     */
    protected void initActionBar() {
        super.initActionBar();
        //返回按钮的提示
        findViewById(R.id.mActionBar_return).setVisibility(View.VISIBLE);
        findViewById(R.id.mActionBar_return).setOnClickListener(this);
        //发布按钮
        findViewById(R.id.mActionBar_right_btn_img).setOnClickListener(this);
        titleView = (TextView) mActionBar.findViewById(R.id.mActionBar_title);

        // submitButton is assigned only here, and onClick disables it when sending, so this method
        // must run before a send tap.
        submitButton = (ImageView) mActionBar.findViewById(R.id.mActionBar_right_btn_img);
        submitButton.setImageResource(R.drawable.btn_title_send_selector);
        //添加Title
        titleView.setText(R.string.str_eidt_post);
    }
}
