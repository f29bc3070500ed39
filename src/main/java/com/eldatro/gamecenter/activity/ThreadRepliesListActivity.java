/*
 * Shows one thread reply as a list header with the paged replies to it below, and lets the user
 * post an answer with emotion images. The reply id comes from saved state, a deep-link data string
 * or an intent extra, and a 0 id closes the screen. onResume fetches the reply and loadData
 * fetches pages; their response handlers feed bindReplies and the header. Sending builds a
 * multipart post from the loaded reply's thread and reply ids. Emotion fragments report clicks
 * back through OnItemClickListener, which edits the text box.
 */
package com.eldatro.gamecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.adapter.ThreadRepliesListAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ThreadRepliesListActivity extends ListFragmentBaseActivity
		implements ThreadRepliesListAdapter.Delegate, EmotionFragment.Delegate {
	/**
	 * The reply whose answers are listed. A value of 0 means no id could be read, and onCreate
	 * then finishes.
	 */
	long replyId;
	/**
	 * The reply shown in the header. onResume requests it again while it is null, and submitReply
	 * sends nothing until it is set.
	 */
	ThreadReply reply;

	private ViewGroup headerView;
	private TextView replyOrderText;

	View sendButton;
	private View emotionToggle;
	EditText contentEdit;
	ViewPager emotionPager;
	private List<Fragment> emotionFragments = new ArrayList<Fragment>();
	private EmotionFragmentAdapter emotionAdapter;
	RadioGroup emotionTabs;

	// Appends a loaded page of replies, or creates the adapter for the first page.
	static void bindReplies(ThreadRepliesListActivity activity, IList list) {
		// An adapter that exists but is empty is replaced rather than appended to, and the new
		// adapter gets this activity as delegate before binding.
		if (activity.adapter != null && activity.adapter.getCount() != 0) {
			((ThreadRepliesListAdapter) activity.adapter)
					.appendAll(((ThreadReplies) list).getThreadReplies());
		} else {
			activity.adapter = new ThreadRepliesListAdapter<>(activity, list);
			((ThreadRepliesListAdapter) activity.adapter).setDelegate(activity);
			activity.bindAdapter();
		}
	}

	// Sends the user to the profile screen if required, otherwise joins the reply's group.
	static void joinGroup(ThreadRepliesListActivity activity) {
		if (AppContent.getInstance().getProfile() != null) {
			// Profiles with this flag go to the profile screen with file_profile set to true
			// instead of joining. With no profile at all, nothing happens.
			if (AppContent.getInstance().getProfile().isGggBady()) {
				IntentUtil.redirectToNext(activity, MyProfilActivity.class,
						"file_profile", Boolean.valueOf(true));
			} else {
				String groupId = String.valueOf(activity.reply.getGroup_id());
				if (!StringUtil.isEmptyOrNull(groupId)) {
					try {
						// The join is a PUT with no body. Its response goes to
						// JoinCircleResponseHandler with the UserGroupListTypeToken type. A
						// failure while sending is printed and shown as a toast.
						Type type = new UserGroupListTypeToken(activity).getType();
						activity.getHttpClient().put(
								(Context) activity,
								ServiceHost.getInstance().getJoinGroupUrl(groupId),
								(Object) null,
								(AsyncHttpResponseHandler) new JoinCircleResponseHandler(
										activity, type));
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.toastMessageWithId(activity,
								R.string.join_group_failed);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_thread_replies_listview);

		super.onCreate(savedInstanceState);

		// Saved state wins. Otherwise a data string that contains /replylist after its first
		// character must carry a replyid query parameter; for example, replyid=42 gives 42. Any
		// other intent falls back to the replyid long extra, which defaults to 0.
		if (savedInstanceState != null) {
			replyId = savedInstanceState.getLong("replyId");
		} else {
			if (getIntent() != null) {
				Intent intent = getIntent();
				if (intent != null) {
					String dataString = intent.getDataString();
					if (!StringUtil.isEmptyOrNull(dataString)
							&& dataString.indexOf("/replylist") > 0) {
						// An UnsupportedEncodingException is swallowed without a toast; like the
						// other failures here, it leaves replyId at 0.
						try {
							Map<String, String> enumerate = StringUtil
									.getUrlParameters(dataString);
							if (enumerate == null
									|| StringUtil.isEmptyOrNull(enumerate
											.get("replyid"))) {
								ToastUtil.toastMessage(this, "invalid request!");
							} else {
								// Parse failures show a toast below and leave replyId at 0.
								replyId = Long.parseLong(enumerate
										.get("replyid"));
							}
						} catch (UnsupportedEncodingException e) {
						} catch (Exception e) {
							ToastUtil.toastMessage(this, "invalid request!");
						}
					} else {
						replyId = intent.getLongExtra("replyid", 0);
					}

				}
			}
		}

		// Whatever its source, a replyId of 0 ends the activity before any view is wired or
		// request sent.
		if (replyId == 0) {
			finish();
			return;
		}

		initActionBar();
		// Header and footer are added here, before bindReplies attaches an adapter from a
		// response, which older ListView versions require.
		this.headerView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.layout_reply_header, null);
		this.listView.addHeaderView(this.headerView);

		View footerView = getLayoutInflater().inflate(
				R.layout.layout_listview_footer, null);
		this.listView.addFooterView(footerView);

		this.sendButton = findViewById(R.id.btn_send);
		this.emotionToggle = findViewById(R.id.btn_emotion);
		contentEdit = (EditText) findViewById(R.id.et_content);
		sendButton.setOnClickListener(this);
		emotionToggle.setOnClickListener(this);
		emotionPager = (ViewPager) findViewById(R.id.vp_emotions);
		emotionTabs = (RadioGroup) findViewById(R.id.rg_tabs);

		contentEdit.setFocusable(true);

		ImeUtil.hideIme(this);

		this.headerView.setOnClickListener(new ReplyClickListener(this));

		contentEdit.addTextChangedListener(new ReplyLengthWatcher(this));

		// initialize emotion pager and tabs
		if (!Emotions.emotionGroups.isEmpty()) {
			// A fragment is created for every emotion group, but a tab only for groups with a
			// non-empty name. The first tab added is checked.
			for (EmotionGroup eg : Emotions.emotionGroups) {
				emotionFragments.add(EmotionFragment.newIntanceEmotionFragment(
						eg.getGroupEmotion().getEmotionFile()));

				String groupName = EmotionUtil.getGroupName(eg
						.getGroupEmotion().getEmotionFile());
				if (!StringUtil.isEmptyOrNull(groupName)) {
					RadioButton rb = (RadioButton) getLayoutInflater().inflate(
							R.layout.layout_emotion_tab_button, null);
					rb.setText(groupName);
					emotionTabs.addView(rb);

					if (emotionTabs.getChildCount() == 1)
						emotionTabs.check(rb.getId());

				}
			}

			// The pager and tabs are wired only when at least one emotion group exists; with none,
			// the pager has no adapter.
			emotionAdapter = new EmotionFragmentAdapter(
					getSupportFragmentManager(), emotionFragments);

			emotionPager.setAdapter(emotionAdapter);
			emotionPager
					.setOnPageChangeListener(new ReplyPageChangeListener(this));
			emotionTabs
					.setOnCheckedChangeListener(new ReplyTabCheckListener(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("replyId", replyId);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.btn_actionbar_back).setVisibility(View.VISIBLE);
		mActionBar.setBackgroundResource(R.drawable.btn_red_bg);
		findViewById(R.id.tv_actionbar_title).setVisibility(View.GONE);
		mActionBar.getRightActionBar().setVisibility(View.GONE);
		replyOrderText = (TextView) findViewById(R.id.tv_actionbar_middle);

		View action = findViewById(R.id.btn_actionbar_back);
		action.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onResume() {
		// The reply is requested on the first resume and again on later resumes only while it is
		// still null.
		if (reply == null)
			loadReply();

		super.onResume();
	}

	final void loadReply() {
		getHttpClient().get(
				this,
				ServiceHost.getInstance().getReplyUrl(
						replyId),
				new ThreadReplyResponseHandler(this, ThreadReply.class));
	}

	protected void initHeaderView() {
		if (reply != null) {
			// The action bar middle text shows the reply's order number. The header reuses the
			// list item binding with position -1.
			replyOrderText.setText(StringUtil.format(
					R.string.txt_reply_number, reply.getReply_order()));

			ThreadRepliesListAdapter.ViewHolder vh = new ThreadRepliesListAdapter.ViewHolder();
			ThreadRepliesListAdapter.initViewHolder(this.headerView, vh);

			ThreadRepliesListAdapter.initItemViewData(vh, reply, -1);
		}
	}

	@Override
	public boolean loadData(boolean refresh) {
		// The base class decides whether a load may start. When it refuses, no request is sent and
		// false is returned.
		if (!super.loadData(refresh))
			return false;

		// The start and end bounds come from the base class paging indices, and refresh is passed
		// on to the response handler.
		Map<String, String> pagingParams = new HashMap<String, String>();
		pagingParams.put("start", String.valueOf(getStartIndex()));
		pagingParams.put("end", String.valueOf(getEndIndex()));
		getHttpClient().get(
				this,
				ServiceHost.getInstance().getRepliesUrl(
						replyId, pagingParams),
				new ThreadRepliesResponseHandler(this, ThreadReplies.class,
						refresh));
		return true;
	}

	public void reload() {
		// reset runs before the load, then loadData(false) requests the page at getStartIndex.
		if (adapter != null)
			((ThreadRepliesListAdapter) adapter).reset();

		loadData(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			submitReply();
			break;
		case R.id.btn_emotion:
			// Each press of the emotion button is recorded with the current time in milliseconds
			// before the panel toggles.
			AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("zh.c.bq", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			
			// The pager's parent is the panel that is shown or hidden. The IME is hidden in both
			// cases.
			View emotionContainer = (View) emotionPager.getParent();
			if (emotionContainer.getVisibility() == View.VISIBLE) {
				emotionContainer.setVisibility(View.GONE);
			} else {
				emotionContainer.setVisibility(View.VISIBLE);
			}
			ImeUtil.hideIme(this);
			break;
		default:
			break;
		}
	}

	final void submitReply() {

		// Blank text only shows a toast. With no reply loaded yet, the press does nothing.
		if (StringUtil.isEmptyOrNull(contentEdit.getEditableText().toString())) {

			ToastUtil.toastMessage(this, this.getString(R.string.txt_blank));
		} else if (reply != null) {

			// The send button is disabled and loading is shown before the post; nothing in this
			// method enables the button again.
			this.sendButton.setEnabled(false);
			showLoading();
			MultipartEntity multipartEntity = new MultipartEntity();

			Charset charset = Charset.forName("utf-8");
			String submitReplyUrl = null;
			try {
				multipartEntity.addPart("userid", new StringBody(AppContent
						.getInstance().getProfile().getUid()));

				// The URL and the thread and reply fields are set only for a positive replyId;
				// onCreate already finishes on 0.
				if (replyId > 0) {

					submitReplyUrl = ServiceHost.getInstance()
							.getReplyThread(reply.getThread_id());
					multipartEntity.addPart("thread_id", new StringBody(
							String.valueOf(reply.getThread_id())));
					multipartEntity.addPart("reply_to_id", new StringBody(
							String.valueOf(reply.getReply_id())));
				}
				// Only desc is built with an explicit UTF-8 charset; userid and the ids use
				// StringBody's default.
				multipartEntity.addPart("desc", new StringBody(contentEdit
						.getEditableText().toString(), charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// An encoding exception while adding parts is only printed, and the post is still sent
			// with the parts added so far.
			new GCAsyncHttpClientFree().post(this, submitReplyUrl,
					multipartEntity, null, new PostReplyResponseHandler(this,
							String.class));
		}
	}

	@Override
	public void OnItemClickListener(Emotion emotion) {
		// Emotion clicks are ignored unless the edit box has focus. A null emotion acts as one
		// press of the delete key.
		if (contentEdit.hasFocus()) {

			if (emotion == null) {
				contentEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL));
			} else {
				int cursor = contentEdit.getSelectionStart();
				Editable edit = contentEdit.getText();

				String emotionName = EmotionUtil.getFormatedEmotion(emotion
						.getEmotionFile());

				if (!StringUtil.isEmptyOrNull(emotionName)) {

					Drawable image = EmotionUtil.getDrawableFromAssets(emotion
							.getEmotionFile());
					// The emotion's text name is inserted at the cursor, with an image span over
					// its whole length. The text holds the name while the view draws the image.
					SpannableStringBuilder span = new SpannableStringBuilder(
							emotionName);
					span.setSpan(new ImageSpan(image), 0, emotionName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					edit.insert(cursor, span);

				}
			}
		}
	}

	@Override
	public void clickReplyItem(ThreadReply tr) {
		if (tr != null) {
			// Replaces any typed text with a reference to the clicked reply's author and moves the
			// cursor to the end.
			contentEdit.setText(StringUtil.format(
					R.string.txt_reply_thread_ref, tr.getNickname()));
			contentEdit.setSelection(contentEdit.getEditableText().length());
		}
	}
}
