/*
 * Creates a community group, or edits one passed in as "circle_info". Creating sends a multipart
 * POST with name, category, privacy, approval flag, description and an optional icon. Editing
 * keeps name and category fixed and sends a PUT of the description and flags; an icon that went
 * through the crop screen is uploaded at once. The icon comes from the gallery (request code 100)
 * or the camera (101), is resized, and goes through a crop screen (102) when needed; request code
 * 1 is the description screen. The description lives in the tag of descField, not in a text view.
 */
package com.eldatro.gamecenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.request.HttpStreamingRequest;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClientFree;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.group.CreateGroupStats;
import com.eldatro.gamecenter.model.group.GroupCategory;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.model.group.UserGroupLite;
import com.eldatro.gamecenter.photo.CropPhoto;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.eldatro.gamecenter.widget.AutomaticPopupMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * @param 社区添加编辑页面
 */
public class AddGroupActivity extends BaseFragmentActivity implements View.OnClickListener {

	protected static final String TAG = AddGroupActivity.class.getSimpleName();

	/**
	 * 拍照获取图标
	 */
	static void takePhoto(AddGroupActivity activity) {
		// Camera capture needs mounted external storage; otherwise only a short toast is shown.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Toast.makeText(activity, "\u6ca1\u6709SD\u5361\uff01", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The camera writes the full image to this file through the "output" extra, and
				// the result arrives in onActivityResult with request code 101.
				activity.photoFile = new File(GameManagerHelper.getFilePath(),
						"tmp_bmp_" + SystemClock.currentThreadTimeMillis() + ".jpg");
				if (activity.photoFile != null) {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("output", Uri.fromFile(activity.photoFile));
					activity.startActivityForResult(intent, 101);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, activity.getString(R.string.open_image_failed), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 从相册选择图标
	 */
	static void pickPhoto(AddGroupActivity activity) {
		// Lets the user pick any openable image; the result arrives with request code 100.
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "Choose image"), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.add_group_new);
		// setContentView comes before super.onCreate because the base onCreate calls
		// initActionBar, which needs the layout's views.
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		
		// The flags are stored inverted from the group: isPublic means not private, and openJoin
		// means no approval is needed.
		if (i != null && i.hasExtra("circle_info")) {
			Serializable s = i.getSerializableExtra("circle_info");
			group = (UserGroup) s;
			
			isPublic = !group.isbPrivate();
			openJoin = !group.isJoin_need_approval();
			isEditing = true;
		}
		
		// Runs again after super.onCreate now that group is set, so the edit title can be applied;
		// it also sets iconImage, which the editing branch below uses.
		initActionBar();
		
		categorySpinner = (Spinner) findViewById(R.id.category);
		createButton = (Button) findViewById(R.id.createbtn);
		nameEdit = (EditText) findViewById(R.id.et_groups_name);
		iconPicker = (View) findViewById(R.id.iconbg);
		descField = findViewById(R.id.et_desc);
		privateToggle = (ImageButton) findViewById(R.id.privateCheckBtn);
		approvalToggle = (ImageButton) findViewById(R.id.jbcheckbtn);
		
		iconPicker.setOnClickListener(this);
		descField.setOnClickListener(this);
		privateToggle.setOnClickListener(this);
		approvalToggle.setOnClickListener(this);
		
		if (isEditing) {
			nameEdit.setText(group.getName());
			
			if (! StringUtil.isEmptyOrNull(group.getIcon_url())) {
				ImageView iv = (ImageView) findViewById(R.id.new_icon);
				
				ImageLoader.getInstance().displayImage(0, group.getIcon_url(), iv, 2);
			}
			
			// The description is kept in the view's tag and only shown when the description screen
			// opens.
			descField.setTag(group.getDesc());
			
			// Name, category and the create button cannot change while editing, and they are
			// greyed with the colour below.
			nameEdit.setEnabled(false);
			categorySpinner.setEnabled(false);
			
			createButton.setEnabled(false);
			
			if (! isPublic) {
				privateToggle.setImageResource(R.drawable.checkbox_o);
			} else {
				privateToggle.setImageResource(R.drawable.checkbox_c);
			}
			
			if (! openJoin) {
				approvalToggle.setImageResource(R.drawable.checkjb_o);
			} else {
				approvalToggle.setImageResource(R.drawable.checkjb_c);
			}
			
			final int color = 0xFFBFBFBF;
			
			createButton.setTextColor(color);
			nameEdit.setTextColor(color);
			
			iconImage.setTag(group.getIcon_url());
			ImageLoader.getInstance().displayImage(0, group.getIcon_url(), iconImage, 2, new BitmapSetCallback(this));
		}
		
		createButton.setOnClickListener(new ShowPopupMenuClickListener(this));
		
		
		// Loads group categories; the Type from CategoryListTypeToken is handed to the handler for
		// parsing the list.
		Type t = new CategoryListTypeToken(this).getType();
		getHttpClient().get(this, ServiceHost.getInstance().getGroupCatergory(), new CategoryListHandler(this, t));
		
		// The creation stats arrive as CreateGroupStats; onClick later reads remain and
		// tokens_cost from groupStats.
		getHttpClient().get(this, ServiceHost.getInstance().getCreateCircleNumUrl(), new CreateGroupStatsHandler(this, CreateGroupStats.class));
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		findViewById(R.id.btn_title_left).setVisibility(View.VISIBLE);
		
		((TextView)mActionBar.findViewById(R.id.middle_text)).setText(R.string.add_group);
		((Button)mActionBar.findViewById(R.id.btn_title_right)).setText(R.string.activate_code_ok);
		((ImageView)mActionBar.findViewById(R.id.btn_title_left)).setImageResource(R.drawable.top_black_bt_cancel);
		iconImage = (ImageView) findViewById(R.id.new_icon);
		
		findViewById(R.id.btn_title_left).setOnClickListener(this);
		findViewById(R.id.btn_title_right).setOnClickListener(this);
		
		mActionBar.findViewById(R.id.icon_title_right).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.icon_title_left).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.btn_title_right).setVisibility(View.VISIBLE);
		
		// group is null on the first call, made from the base onCreate, and set on the second, so
		// only the second call shows the edit title. The base adds action bar items only once, so
		// nothing is duplicated.
		if (group != null) {
			((TextView)mActionBar.findViewById(R.id.middle_text)).setText(R.string.circle_edit);
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_title_left:
			this.finish();
			break;
		case R.id.btn_title_right:
			// An empty name stops the save with a toast before the loading view is shown.
			if (StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
				ToastUtil.toastMessageWithId(this, R.string.error_tip_group_name_null);
				break;
			}
			
			// Creating needs the category list, since createGroup looks up the selected category
			// by spinner position; until the list arrives, the tap does nothing.
			if (!isEditing && categories == null) {
				break;
			}
			
			showLoading();
			
			if (isEditing) {
				UserGroupLite lite = new UserGroupLite();
				
				// A missing description is sent as an empty string; openJoin ? false : true is
				// just the inverse of openJoin.
				lite.setDesc(descField.getTag() != null ? (String) descField.getTag() : "");
				lite.setbPrivate(!isPublic);
				lite.setJoin_need_approval(openJoin ? false : true);
				
				
				try {
					getHttpClient().put(this, ServiceHost.getInstance().getUserGroup(group.getId()), lite, new CreateGroupResponseHandler(this, String.class));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			} else {
				// When stats have arrived and no free creations remain, a dialog quoting
				// tokens_cost is shown first. If stats have not arrived yet, creation goes ahead
				// directly.
				if (groupStats != null && groupStats.remain == 0) {
					DialogUtil.showBlackThemeDialog(this, null, StringUtil.format(getString(R.string.add_group_alert), new Object[] { groupStats.tokens_cost }), new AddGroupClickListener(this)).show();
				} else {
					createGroup();
				}
			}
			
			break;
			
		case R.id.iconbg:
			AlertDialog.Builder b = new AlertDialog.Builder(
					AddGroupActivity.this);

			// Item 0 is pick from album and item 1 is take a photo; ConfirmDialogClickListener
			// receives the chosen index.
			b.setItems(new CharSequence[] {
					getString(R.string.activity_exchange_pick_photo),
					getString(R.string.activity_exchange_take_photo) },
					new ConfirmDialogClickListener(AddGroupActivity.this));

			b.show();
			
			break;
			
		case R.id.privateCheckBtn:
			// The image shows the state after the flip: checkbox_o for private and checkbox_c for
			// public, matching the editing setup in onCreate.
			if (isPublic) {
				privateToggle.setImageResource(R.drawable.checkbox_o);
			} else {
				privateToggle.setImageResource(R.drawable.checkbox_c);
			}
			
			isPublic = isPublic ? false : true;
			break;
			
		case R.id.jbcheckbtn:
			// Same pattern: checkjb_o when approval will be required, checkjb_c when joining is
			// open.
			if (openJoin) {
				approvalToggle.setImageResource(R.drawable.checkjb_o);
			} else {
				approvalToggle.setImageResource(R.drawable.checkjb_c);
			}
			
			openJoin = openJoin ? false : true;
			break;
			
		case R.id.et_desc:
			Intent intent = new Intent(this, AddGroupDescActivity.class);
			
			if (isEditing) {
				intent.putExtra("org_desc", descField.getTag() == null ? "" : (String)descField.getTag());
			}
			startActivityForResult(intent, descRequestCode);
			
			break;
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		ImeUtil.hideIme(this);
	}

	/**
	 * 
	 * @param 创建社区
	 */
	final void createGroup() {
		String url = ServiceHost.getInstance().getCreateGroupUri();
		MultipartEntity entity = new MultipartEntity();
		
		try {
			entity.addPart("name", new StringBody(nameEdit.getText().toString(), Charset.forName("utf-8")));
			// joinApproval and private are the inverses of openJoin and isPublic, sent as
			// "true"/"false" strings. For example, a public group open to all sends private=false
			// and joinApproval=false.
			entity.addPart("joinApproval", new StringBody(openJoin ? "false" : "true"));
			// The spinner position indexes categories directly, so the spinner's entries must be
			// in the same order as categories.
			entity.addPart("type", new StringBody(String.valueOf(categories.get(categorySpinner.getSelectedItemPosition()).getId())));
			entity.addPart("private", new StringBody(isPublic ? "false" : "true"));
			
			String value = descField.getTag() != null ? (String) descField.getTag() : "";
			
			entity.addPart("desc", new StringBody(value, Charset.forName("utf-8")));
			
			// Without an icon the form has no icon part; if the file is missing, the error is
			// logged and the part is skipped.
			if (iconFile != null) {
				
				try {
					entity.addPart("icon", new InputStreamBody(new FileInputStream(iconFile), "image/*", "abc"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				
			}
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		// A separate GCAsyncHttpClientFree instance sends the form, not the shared client from
		// getHttpClient.
		GCAsyncHttpClientFree client = new GCAsyncHttpClientFree();
		client.post(this, url, entity, null, new CreateCircleResponseHandler(this, UserGroup.class));
	}

	/** 描述回调表示 */
	private final int descRequestCode = 1;
	
	/**
	 * Source image before resizing; package-visible because the static takePhoto sets it.
	 */
	File photoFile;
	/**
	 * Resized icon that createGroup uploads and the preview shows.
	 */
	private File iconFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any cancelled or failed result is ignored, leaving the current icon and description as
		// they were.
		if (resultCode != RESULT_OK)
			return;

		if (requestCode == descRequestCode) {
			descField.setTag(data.getStringExtra("group_desc"));
			GPlusLogUtil.d(getClass().getSimpleName(), descField.getTag());
		} else if (requestCode == 100) {
			if (data != null) {

				Uri u = data.getData();

				// Resolves the picked Uri to a file path through the MediaStore DATA column. It
				// falls back to the Uri's own path when there is no cursor, no such column or no
				// row.
				Cursor c = getContentResolver().query(u, null, null, null, null);
				String path;

				if (c != null) {
					int idx = c.getColumnIndex(MediaStore.Images.Media.DATA);
					path = (idx >= 0 && c.moveToFirst()) ? c.getString(idx) : u.getPath();
					c.close();
				} else {
					path = u.getPath();
				}

				if (!StringUtil.isEmptyOrNull(path)) {
					// 是图片类型且文件存在时才作为图标使用
					if (FileHelper.isImageType(path) && new File(path).exists()) {

						deleteFile(iconFile);
						photoFile = new File(path);
						
						// prepareIcon returns false only when resizing fails, after showing a
						// toast.
						if (! prepareIcon()) {
							return;
						}

					} else {
						Toast.makeText(this, getString(R.string.activity_exchange_not_image),
								Toast.LENGTH_LONG).show();
					}
				}
			}

		} else if (requestCode == 101) {
			deleteFile(iconFile);
			if (photoFile != null) {
				if (! prepareIcon()) {
					return;
				}
			}

		} else if (requestCode == 102){
			if (data != null) {
				// The crop screen returns the cropped file's path in the intent's action string.
				photoFile = new File(data.getAction());
				iconFile = new File(BitmapUtil.ResizeThePhoto(photoFile, true, false));

				setIconPreview(iconFile);
				
				// Only in editing mode is the icon uploaded at once, as a raw JPEG PUT to the
				// group's icon URL; when creating, createGroup sends it later.
				if (group != null) {
					String url = ServiceHost.getInstance().getUserGroupIconUrl(group.getId());
					
					HttpStreamingRequest.Put put = null;
					try {
						put = new HttpStreamingRequest.Put(url, null, "image/jpeg", new FileInputStream(iconFile));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					}
					HTTPClient cli = HTTPClientFactory.get();
					// The auth cookie value from PersistentCookieStore is added to the client's
					// default headers before the request runs.
					cli.getConfig().getDefaultHeaders().put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());
					
					HTTPClient.FutureResponse fu = cli.executeAsync(put);
					
					new FetchGroupTask(this, fu, cli).execute();
				}
				
			}
		}
	}

	/**
	 * Deletes f when it exists; null or missing files are ignored.
	 */
	private static void deleteFile(File f) {
		if (f != null) {
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Turns photoFile into iconFile and returns true, or returns false after a toast. When the
	 * first resize call returns null, the photo goes to a 120 by 120 crop screen instead, and the
	 * result arrives with request code 102. True is returned in that case too, with iconFile not
	 * yet replaced.
	 */
	private boolean prepareIcon() {
		String path;
		if ((path = BitmapUtil.ResizeThePhoto(photoFile, true, true)) == null) {
			Intent intent = null;

			// CropPhoto is used from API 11 (Honeycomb) on, and CropImage below it.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				intent = new Intent(this, CropPhoto.class);
			} else {
				intent = new Intent(this, CropImage.class);
			}

			intent.setData(Uri.fromFile(photoFile));

			intent.putExtra("outputX", 120);
			intent.putExtra("outputY", 120);
			intent.putExtra("return-data", true);

			this.startActivityForResult(intent, 102);

		} else {
			
			String s = BitmapUtil.ResizeThePhoto(photoFile, true, false);
			if (StringUtil.isEmptyOrNull(s)) {
				Toast.makeText(this, getString(R.string.activity_exchange_not_image),
						Toast.LENGTH_LONG).show();
				
				return false;
			}
			
			iconFile = new File(s);
			setIconPreview(iconFile);
		}
		
		return true;
	}
	
	private void setIconPreview(File file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		iconImage.setImageBitmap(bitmap);
	}
	
	Spinner categorySpinner;
	Button createButton;
	private EditText nameEdit;
	
	private View iconPicker;
	private ImageView iconImage;
	View descField;
	private ImageButton privateToggle;
	private ImageButton approvalToggle;

	UserGroup group;
	
	/**
	 * Null until loaded, and while null it blocks creation.
	 */
	List<GroupCategory> categories;
	List<String> categoryNames;
	/** 弹出菜单*/
	AutomaticPopupMenu popupMenu;
	
	CreateGroupStats groupStats;
	
	/**
	 * Both default to true: a new group is public and open to join without approval.
	 */
	boolean isPublic = true;
	boolean openJoin = true;
	
	/**
	 * True when an existing group came in through "circle_info". It disables name and category and
	 * makes saving send a PUT.
	 */
	boolean isEditing = false;

}
