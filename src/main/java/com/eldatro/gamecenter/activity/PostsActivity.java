/*
 * Writes either a new thread in a group or a reply to a thread, with optional emoticons and one
 * attached image, and posts it as a multipart form. The mode comes from the launching intent, read
 * from extras or from a data URI containing "/reply" or "/post", and is kept in groupId, threadId
 * and newPost. These three values decide which inputs are visible, the action bar title, where
 * focus goes and which URL submitPost uses. A picked image is decoded at reduced size into
 * selectedBitmap, which submitPost uploads as the "screen" part.
 */
package com.eldatro.gamecenter.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.fragments.EmotionFragment.Delegate;
import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

public class PostsActivity extends BaseFragmentActivity implements Delegate {
	/**
	 * -1 means unset for both ids. submitPost treats a positive threadId as a reply and, failing
	 * that, a positive groupId as a new thread.
	 */
	long groupId = -1;
	long threadId = -1;
	private boolean newPost = false;

	private View closeImageButton;
	private View replyContainer;
	private TextView actionBarTitle;
	private ImageView pickImageButton;
	/**
	 * Only selectedBitmap is uploaded. imageFile decides whether the preview comes back when the
	 * emoticon panel closes.
	 */
	private Bitmap selectedBitmap;
	private File imageFile;
	/**
	 * When set, onCreate opens the image picker at once instead of focusing a text field.
	 */
	private boolean takePhoto;

	private EmotionFragmentAdapter emotionAdapter;

	private View emotionToggle;

	private ImageView imagePreview;

	private List<Fragment> emotionFragments = new ArrayList<Fragment>();

	ViewPager emotionPager;
	RadioGroup emotionTabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_postreply);

		bCareLoginStatus = true;
		super.onCreate(savedInstanceState);

		// This runs before parseIntent, while both ids are still -1. It can only fail here for a
		// profile that isGggBady, which is sent to the profile page; the text checks wait for
		// submitPost.
		if (!validateInput()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		parseIntent(getIntent());

		// finish does not end onCreate, so the return is needed to skip the rest of setup.
		if (groupId == -1 && threadId == -1) {
			showInvalidRequest();
			return;
		}

		initActionBar();

		updateInputVisibility();

		// Each emoticon group gets one page. A tab is added only for a group with a non-empty
		// name, and the first tab added starts checked.
		if (!Emotions.emotionGroups.isEmpty()) {
			EmotionFragment emotionFragment;
			for (EmotionGroup emotionGroup : Emotions.emotionGroups) {
				emotionFragment = EmotionFragment.newIntanceEmotionFragment(emotionGroup.getGroupEmotion().getEmotionFile());
						
				emotionFragments.add(emotionFragment);
				String groupName = EmotionUtil.getGroupName(emotionGroup.getGroupEmotion().getEmotionFile());
				if (!StringUtil.isEmptyOrNull(groupName)) {
					RadioButton tabButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_emotion_tab_button, null);
					tabButton.setText(groupName);
					emotionTabs.addView(tabButton);
					if (emotionTabs.getChildCount() == 1) {
						emotionTabs.check(tabButton.getId());
					}
				}
			}

			emotionAdapter = new EmotionFragmentAdapter(getSupportFragmentManager(), emotionFragments);
			emotionPager.setAdapter(emotionAdapter);
			emotionPager.setOnPageChangeListener(new PostsPageChangeListener(this));
			emotionTabs.setOnCheckedChangeListener(new PostsCheckedChangeListener(this));
		}

		if (!takePhoto) {
			// A reply focuses the body and a new thread focuses the title, and the soft keyboard
			// is shown for that field.
			if (threadId > 0) {
				descEdit.requestFocus();
				descEdit.requestFocusFromTouch();
				ImeUtil.showIme(this, descEdit);
			} else if (groupId > 0) {
				titleEdit.requestFocus();
				titleEdit.requestFocusFromTouch();
				ImeUtil.showIme(this, titleEdit);
			}
		} else {
			pickImage();
		}
	}

	private void updateInputVisibility() {
		// The title field and the reply container appear only for a new thread.
		titleEdit.setVisibility(newPost ? View.VISIBLE : View.GONE);
		replyContainer.setVisibility(newPost ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setviews() {
		titleEdit = (EditText) findViewById(R.id.title);
		descEdit = (EditText) findViewById(R.id.description);

		pickImageButton = (ImageView) findViewById(R.id.button_pick_image);
		imagePreview = (ImageView) findViewById(R.id.image_preview);
		closeImageButton = (ImageView) findViewById(R.id.button_close);
		emotionPager = (ViewPager) findViewById(R.id.emotion_pager);
		emotionTabs = (RadioGroup) findViewById(R.id.emotion_tabs);

		replyContainer = (View) findViewById(R.id.reply_container);
		emotionToggle = findViewById(R.id.button_emotion_toggle);
		// The toggle, pick and close buttons all go to onClick below.
		emotionToggle.setOnClickListener(this);

		pickImageButton.setOnClickListener(this);

		closeImageButton.setOnClickListener(this);

		titleEdit.addTextChangedListener(new PostsTitleLengthWatcher(this));
		descEdit.addTextChangedListener(new PostsContentLengthWatcher(this));
	}

	EditText titleEdit;

	EditText descEdit;

	ImageView sendButton;

	/**
	 * Parse parameters from the calling intent
	 * 
	 * @param intent
	 */
	private void parseIntent(Intent intent) {
		// With no data string, the four values come from extras with defaults -1, -1, false and
		// false. A URI sets only the ids and newPost, leaving takePhoto and any value it fails to
		// parse as they were.
		if (intent != null) {
			String uri = intent.getDataString();
			if (StringUtil.isEmptyOrNull(uri)) {
				threadId = intent.getLongExtra("threadId", -1);
				groupId = intent.getLongExtra("groupId", -1);
				newPost = intent.getBooleanExtra("newPost", false);
				takePhoto = intent.getBooleanExtra("takephoto", false);
				return;
			}

			try {
				// Parameters come from the URI. "/reply" is tested before "/post", so a URI
				// holding both becomes a reply, and either text must start after index 0 to count.
				Map<String, String> params = StringUtil.getUrlParameters(uri);
				if (StringUtil.isEmptyOrNull(uri)) {
					showInvalidRequest();
				} else if (uri.indexOf("/reply") > 0) {
					// A missing or non-numeric parameter throws, and the catches below swallow it: a
					// reply needs only threadId (a thread page's link may carry groupId=null), and
					// onCreate rejects a request that set neither id.
					threadId = Long.parseLong(params.get("threadId"));
					groupId = Long.parseLong(params.get("groupId"));
					newPost = false;
				} else if (uri.indexOf("/post") > 0) {
					groupId = Long.parseLong(params.get("groupId"));
					// newPost is set only after groupId parses, because a parse error jumps to the
					// catches first.
					newPost = true;
				} else {
					showInvalidRequest();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Shows the toast, cancels and finishes; callers still have to return on their own.
	 */
	private void showInvalidRequest() {
		ToastUtil.toastMessage(this, "invalid request!");
		setResult(RESULT_CANCELED);
		finish();
	}

	// Joins the current group, or sends an unfinished profile to the profile page first
	void joinGroup() {
		// With no profile loaded, nothing happens.
		if (AppContent.getInstance().getProfile() != null) {
			if (AppContent.getInstance().getProfile().isGggBady()) {
				IntentUtil.redirectToNext(this, MyProfilActivity.class,
						"file_profile", true);
			} else {
				String groupIdText = String.valueOf(groupId);
				if (!StringUtil.isEmptyOrNull(groupIdText)) {
					AppContent.getInstance()
							.getGameInfoSqlite()
							.updateButtonClickCount(
									"mgr.tjqz",
									String.valueOf(Calendar.getInstance()
											.getTimeInMillis()));
					try {
						Type type = new PostsUserGroupTypeToken(this).getType();
						// Sends a PUT with no body, and the reply is handed to
						// PostsAddCircleResponseHandler. An exception raised while building the
						// request shows join_group_failure.
						getHttpClient().put((Context) this,
								ServiceHost.getInstance().getJoinGroupUrl(groupIdText),
								(Object) null,
								(AsyncHttpResponseHandler) new PostsAddCircleResponseHandler(this, type));
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.toastMessageWithId(this, R.string.join_group_failure);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_close_img:
		case R.id.action_bar_close_layout:
			// Closing counts as a cancel for the caller.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.action_bar_reva_btn_img:
			submitPost();
			break;
		case R.id.button_pick_image:
			pickImage();
			break;
		case R.id.button_emotion_toggle:
			AppContent.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount(
							"zh.c.bq",
							String.valueOf(Calendar.getInstance()
									.getTimeInMillis()));
			// The pager's parent is the whole emoticon panel. Closing it brings back the preview
			// only if an image is attached, opening it hides the preview, and the keyboard is
			// hidden either way.
			View emotionContainer = (View) emotionPager.getParent();
			if (emotionContainer.getVisibility() == View.VISIBLE) {
				emotionContainer.setVisibility(View.GONE);
				if (imageFile != null) {
					((View) imagePreview.getParent()).setVisibility(View.VISIBLE);
				}
			} else {
				emotionContainer.setVisibility(View.VISIBLE);
				hideImagePreview();
			}
			ImeUtil.hideIme(PostsActivity.this);
			break;
		case R.id.button_close:
			// Clearing both fields removes the image from the next upload as well as from the
			// preview.
			selectedBitmap = null;
			imageFile = null;
			hideImagePreview();
			break;
		}
	}

	private void hideImagePreview() {
		((View) imagePreview.getParent()).setVisibility(View.GONE);
	}

	private void pickImage() {
		// Asks the system chooser for any openable image under request code 100. The emoticon
		// panel is hidden so it does not cover the preview.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");// 设置开启Gallery的程序过滤类型
		startActivityForResult(Intent.createChooser(intent, "Choose image"),
				100);
		((View) emotionPager.getParent()).setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				if (data != null) {
					Uri uri = data.getData();// 取得Uri
					ContentResolver cr = this.getContentResolver();
					// The media store DATA column gives a file path, and with no cursor the URI
					// path is used directly. A cursor without that column or without rows leaves
					// filePath null, and the method returns.
					Cursor cursor = cr.query(uri, null, null, null, null);
					String filePath = null;// 路径
					if (cursor != null) {
						try {
							int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							if (column >= 0 && cursor.moveToFirst()) {
								filePath = cursor.getString(column);
							}
						} finally {
							cursor.close();
						}

					} else {
						filePath = uri.getPath();
					}

					if (StringUtil.isEmptyOrNull(filePath)) {
						return;
					}
					// A file that is not an image type, or does not exist, is rejected with a
					// toast.
					if (!(FileHelper.isImageType(filePath) && (new File(
							filePath)).exists())) {
						ToastUtil.toastMessageWithId(this, R.string.text_invalidated_image_file);
						return;
					}
					imageFile = new File(filePath);
					// 预览图片

					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// The first pass reads only the dimensions. BitmapUtil.computeSampleSize
						// turns them and the 480000 argument into inSampleSize, and the second
						// pass decodes the reduced bitmap.
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imageFile.getAbsolutePath(),
								opts);
						opts.inSampleSize = BitmapUtil.computeSampleSize(
								opts.outWidth, opts.outHeight, -1, 480000);
						opts.inJustDecodeBounds = false;
						selectedBitmap = BitmapFactory.decodeFile(
								imageFile.getAbsolutePath(), opts);
						imagePreview.setImageBitmap(selectedBitmap);
					} catch (OutOfMemoryError e) {
						// On a decode failure imageFile stays set, but the preview is not shown.
						e.printStackTrace();
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					((View) imagePreview.getParent())
							.setVisibility(View.VISIBLE);
				}
			} else if (requestCode == 200) {
				if (data != null) {
					// For code 200 the file path is taken from the result's action string and
					// decoded at full size; selectedBitmap is not set on this path.
					imageFile = new File(data.getAction());
					try {
						imagePreview.setImageBitmap(BitmapFactory
								.decodeStream(new BufferedInputStream(
										new FileInputStream(imageFile))));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return;
					}
					((View) imagePreview.getParent())
							.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// Any result other than RESULT_OK drops imageFile, while selectedBitmap keeps any
			// image picked earlier.
			imageFile = null;
		}
	}

	final void submitPost() {
		// Now that the ids are parsed, validateInput requires the title for a new thread or the
		// body for a reply.
		if (!validateInput()) {
			return;
		}
		// The send button is disabled and loading is shown before the body is built, so a second
		// tap cannot start another post.
		sendButton.setEnabled(false);
		showLoading();

		MultipartEntity entity = new MultipartEntity();

		// UTF-8 is applied only to title and desc; the other parts use StringBody's default
		// charset.
		Charset charset = Charset.forName("utf-8");

		String url = null;
		try {
			entity.addPart("userid", new StringBody(AppContent.getInstance()
					.getProfile().getUid()));
			// Example: threadId 42 with groupId 7 gives the reply URL and thread_id "42", with no
			// group_id or title.
			if (threadId > 0) {
				url = ServiceHost.getInstance().getReplyThread(threadId);
				entity.addPart("thread_id",
						new StringBody(String.valueOf(threadId)));
			} else if (groupId > 0) {
				url = ServiceHost.getInstance().getPostThread();
				entity.addPart("group_id",
						new StringBody(String.valueOf(groupId)));
				entity.addPart("title", new StringBody(titleEdit
						.getEditableText().toString(), charset));
			}

			entity.addPart("desc", new StringBody(descEdit.getEditableText()
					.toString(), charset));

			if (selectedBitmap != null) {
				entity.addPart("screen", new InputStreamBody(
						BitmapUtil.Bitmap2InputStream(selectedBitmap),
						"image/*", "abc"));
			}

		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only logged, and the request still goes out with whatever
			// parts were added.
			e.printStackTrace();
		}

		// A new GCAsyncHttpClientFree is made for each post, and the response is read as a String
		// by PostsResponseHandler.
		new GCAsyncHttpClientFree().post(this, url, entity, null,
				new PostsResponseHandler(this, String.class));
	}

	/**
	 * The checks run in this order: no profile passes; isGggBady redirects and fails; both ids at
	 * -1 or below passes; then a new thread needs a title and a reply needs a body. For example, a
	 * reply with an empty body shows hint_input_reply and returns false.
	 */
	private boolean validateInput() {
		User user = AppContent.getInstance().getProfile();
		if (user == null) {
			return true;
		}
		if (user.isGggBady()) {
			IntentUtil.redirectToNext(this, MyProfilActivity.class,
					"file_profile", true);
			return false;
		}

		if (groupId <= -1 && threadId <= -1) {
			return true;
		}
		String title = titleEdit.getEditableText().toString();
		String description = descEdit.getEditableText().toString();
		if (newPost) {
			if (StringUtil.isEmptyOrNull(title)) {
				ToastUtil.toastMessage(this, getString(R.string.hint_input_title));
				return false;
			}
		} else {
			if (StringUtil.isEmptyOrNull(description)) {
				ToastUtil.toastMessage(this, getString(R.string.hint_input_reply));
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initActionBar() {
		// This runs after parseIntent, so newPost already decides the title. The right action
		// image becomes the send button.
		super.initActionBar();

		findViewById(R.id.action_bar_close_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.action_bar_close_layout).setOnClickListener(this);

		actionBarTitle = (TextView) mActionBar
				.findViewById(R.id.action_bar_title);
		sendButton = (ImageView) mActionBar
				.findViewById(R.id.action_bar_reva_btn_img);
		sendButton.setImageResource(R.drawable.ic_bar_add_post);
		sendButton.setOnClickListener(this);

		if (newPost) {
			actionBarTitle.setText(R.string.text_appbar_title_new_post);
		} else {
			actionBarTitle.setText(R.string.text_appbar_title_new_reply);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Parses again without clearing the old values, then updates visibility and the title.
		// Focus, emoticon pages and the picker are not set up again.
		parseIntent(intent);
		updateInputVisibility();
		if (newPost) {
			actionBarTitle.setText(R.string.text_appbar_title_new_post);
		} else {
			actionBarTitle.setText(R.string.text_appbar_title_new_reply);
		}
	}

	@Override
	public void OnItemClickListener(Emotion emotion) {
		// Emoticons go only into the body, and only while it has focus.
		if (!descEdit.hasFocus()) {
			return;
		}

		if (emotion == null) {
			// A null emotion acts as a backspace by sending a delete key-down.
			descEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL));
		} else {
			int iCursorStart = descEdit.getSelectionStart();
			Editable editable = descEdit.getText();

			String strEmotion_string = EmotionUtil.getFormatedEmotion(emotion.getEmotionFile());
			if (!StringUtil.isEmptyOrNull(strEmotion_string)) {
				Drawable image = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile());
				// The emoticon's text code is inserted at the cursor with an ImageSpan over its
				// whole length, so it shows as the picture but is sent as text. An empty code
				// inserts nothing.
				SpannableStringBuilder ssb = new SpannableStringBuilder(strEmotion_string);
				ssb.setSpan(new ImageSpan(image), 0, strEmotion_string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				editable.insert(iCursorStart, ssb);
			}

		}
	}
}
