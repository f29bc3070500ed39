/*
 * Shows and edits the signed-in user's profile: the nickname, the sex, a mood line that can hold
 * inline emotion images, and the avatar. onCreate closes the screen when no profile is loaded.
 * Otherwise it binds the views through initViews, which also starts fetching the current mood, and
 * it builds one emotion pager page for each emotion group, with a tab for each group that has a
 * name. Saving sends separate PUT requests for the name with the sex and for the mood, each only
 * when it differs from what was loaded. Avatar changes flow through onActivityResult: a source
 * choice leads to the gallery, the camera or an asset path, then optional cropping, then an
 * upload, with photoFile and croppedFile carrying the images between those steps.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.request.HttpRequest;
import com.eldatro.gamecenter.http2.request.HttpStreamingRequest;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.photo.CropPhoto;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * 我的资料
 */
public class MyProfilActivity extends BaseFragmentActivity implements
        TextWatcher, EmotionFragment.Delegate {

    //用户未创建的状态
    public static final String PROFILE_NOT_FOUND = "PROFILE_NOT_FOUND";
    //无效昵称
    public static final String PROFILE_INVALID_NICKNAME = "INVALID_NICKNAME";
    //无效头像
    public static final String PROFILE_INVALID_AVATAR = "INVALID_AVATAR";
    //已存在
    public static final String PROFILE_EXISTS = "PROFILE_EXISTS";
    //是否提示完善资料的Intent参数
    public static final String FILLPROFILE = "file_profile";
    //当前用户信息
    User userProfile;
    //用户头像View
    private ImageView avatarView;
    //男
    private RadioButton maleButton;
    //拍照或选取的图片文件
    private File photoFile;
    //女
    private RadioButton femaleButton;
    //姓名的View
    EditText nameInput;
    //提示
    TextView nameHint;
    //心情输入框
    EditText moodInput;
    //原始心情
    String originalMood;
    //裁剪后的头像文件
    private File croppedFile;
    //昵称或性别正在保存
    boolean nameSaving;
    //心情正在保存
    boolean moodSaving;
    //表情的ViewPager
    ViewPager emotionPager;
    //adapter
    private EmotionFragmentAdapter emotionAdapter;
    //tab的Button组
    RadioGroup emotionTabGroup;
    //表情View
    private View emotionToggleView;
    /**
     * Passed to setResult when updateUserProfile finds nothing changed; an int field starts at 0,
     * which is the value of Activity.RESULT_CANCELED.
     */
    protected int resultCode;
    protected boolean bQuitInstantly;
    //表情的Fragment——列表
    private List<Fragment> emotionFragments = new ArrayList<Fragment>();

    /**
     * The layout is installed before super.onCreate, so any view lookups made during the base
     * class's onCreate resolve against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //布局
        setContentView(R.layout.activity_my_profil);

        super.onCreate(savedInstanceState);
        //关注登录状态
        bCareLoginStatus = true;

        //获取当前用户信息
        userProfile = AppContent.getInstance().getProfile();

        //设备的用户未登录状态
        if (null == userProfile) {
            //关闭
            finish();
            // Without this return, initViews below would dereference the null profile.
            return;
        }

        Intent intent = getIntent();
        //获取数据
        if (intent != null) {
            //是否需要提示完善资料
            if (intent.getBooleanExtra(FILLPROFILE, false)) {
                // Only this toast depends on the extra; the rest of the screen is set up the same
                // way.
                ToastUtil.toastMessageWithId(this, R.string.complete_profile);
            }
        }

        //初始化View
        initViews();

        //取消的Click响应
        findViewById(R.id.profil_cancel).setOnClickListener(
                new ProfilCancelClickListener(this));
        //保存的Click响应
        findViewById(R.id.myprofil_save_btnbar_save)
                .setOnClickListener(
                        new ProfilSaveClickListener(this));
        //表情信息
        if (!Emotions.emotionGroups.isEmpty()) {

            //表情组对象
            EmotionGroup emotionGroup;
            //存储Group组
            for (Iterator<EmotionGroup> iterator = Emotions.emotionGroups
                    .iterator(); iterator.hasNext(); ) {
                // A pager page is added for every group before the name check, so a group whose
                // name is empty gets a page but no tab, and the tab count can be smaller than the
                // page count.
                emotionGroup = iterator.next();
                //添加表情
                emotionFragments
                        .add(EmotionFragment.newIntanceEmotionFragment(
                                emotionGroup.getGroupEmotion().getEmotionFile(),
                                true));

                //取表情的组name
                String groupName = EmotionUtil.getGroupName(emotionGroup
                        .getGroupEmotion().getEmotionFile());
                if (StringUtil.isEmptyOrNull(groupName)) {
                    continue;
                }

                //RadioButton的显示
                RadioButton radioButton = (RadioButton) getLayoutInflater()
                        .inflate(R.layout.emotion_tab, null);
                //设置Name
                radioButton.setText(groupName);
                //添加Child
                emotionTabGroup.addView(radioButton);
                //默认选中第一个
                if (emotionTabGroup.getChildCount() == 1) {
                    // The first tab added is checked, so with groups A and B the tab for A starts
                    // selected; this happens before the check-change listener is attached below,
                    // so that listener does not see it.
                    emotionTabGroup.check(radioButton.getId());
                }
            }
            //适配器的添加
            emotionAdapter = new EmotionFragmentAdapter(
                    getSupportFragmentManager(), emotionFragments);
            //表情的适配器
            emotionPager.setAdapter(emotionAdapter);
            //表情滚动监听
            emotionPager.setOnPageChangeListener(new ProfilPageChangeListener(this));
            //添加点击监听
            emotionTabGroup.setOnCheckedChangeListener(new ProfilTabCheckListener(this));
        }
    }

    /**
     * 更新用户资料
     */
    protected void updateUserProfile() {

        //当前的保存状态
        boolean result = false;

        //统计点击次数
        AppContent.getInstance().getGameInfoSqlite().
                updateButtonClickCount("zh.c.tj", String.valueOf(Calendar.getInstance().getTimeInMillis()));

        //昵称或性别有变化
        if (!nameInput.getText().toString().equals(userProfile.getName())
                || ((!maleButton.isChecked() && userProfile.isMan()) || (maleButton
                .isChecked() && !userProfile.isMan()))) {

            //正在保存
            result = true;

            // The condition above is true when the untrimmed text differs from the stored name, or
            // when the male button's state disagrees with isMan, for example a male profile with
            // the female button checked.
            nameSaving = true;
            String url = ServiceHost.getInstance().updateMyProfileURL(
                    userProfile.getUid());
            //需要传递的数据
            User info = new User();
            // The name is trimmed before sending, so a name changed only by surrounding spaces
            // still starts a request, and that request carries the unchanged name.
            info.setName(nameInput.getText().toString().trim());
            info.setSex(maleButton.isChecked() ? User.SEX_MALE
                    : User.SEX_FEMALE);
            try {
                // The PUT is asynchronous; ProfilSaveHandler is given the same info object that is
                // sent, along with the response.
                getHttpClient().put(this, url,
                        info,
                        new ProfilSaveHandler(this, String.class, info));
            } catch (UnsupportedEncodingException e) {
                // Only a failure to encode the request is reported here; the mood check below
                // still runs.
                Toast.makeText(this, getString(R.string.edit_failed), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        }


        // The mood is compared in the same EmotionUtil.getEmotionString form that is sent below.
        if (!EmotionUtil.getEmotionString(moodInput.getText()).equals(
                originalMood)) {
            result = true;
            moodSaving = true;

            //保存心情
            User userContent = AppContent.getInstance().getProfile();
            // The profile is read again from AppContent. If it is null, the mood save is skipped,
            // but result is already true, so the screen stays open.
            if (null != userContent) {
                try {
                    // The mood goes as a UTF-8 plain-text body rather than as a serialized User.
                    StringEntity entity = new StringEntity(
                            EmotionUtil.getEmotionString(moodInput.getText()),
                            "utf-8");
                    getHttpClient().put(this,
                            ServiceHost.getInstance()
                                    .getUserMood(userContent.getUid()),
                            entity, "text/plain",
                            new SaveProfileHandler(this, String.class));
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                    ToastUtil.toastMessageWithId(this,
                            R.string.str_profile_save_error_mood);
                }
            }
        }

        //没有任何修改
        if (!result) {
            //提示没有修改
            ToastUtil.toastMessageWithId(MyProfilActivity.this,
                    R.string.profile_nochange);
            // Reached only when neither request was started; once a request starts, this method
            // leaves the screen open.
            setResult(resultCode);
            finish();
        }
    }

    /**
     * 检查昵称是否可用
     */
    void checkNickname() {
        // Without a loaded profile, nothing happens, and the keyboard is not hidden either.
        if (AppContent.getInstance().getProfile() != null) {
            ImeUtil.hideIme(this);
            String nickname = nameInput.getText().toString();
            // The emptiness test uses the untrimmed text, while the trimmed text is what is sent
            // as the check parameter.
            if (StringUtil.isEmptyOrNull(nickname)) {
                Toast.makeText(this, getString(R.string.input_nick_name), Toast.LENGTH_LONG).show();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("check", nickname.trim());
                String url = ServiceHost.getInstance().checkNicknameInProfile(params);
                // The reply is parsed as NickNameAvailable by MyProfilNicknameCheckHandler; this
                // method returns before it arrives.
                getHttpClient().get(this, url, new MyProfilNicknameCheckHandler(this, NickNameAvailable.class));
            }
        }
    }

    /**
     * 当头像改变时，进行刷新操作
     */
    final void refreshAvatar() {
        // Reads the userProfile field, so that field must already point at the updated profile
        // before this is called.
        ImageLoader.getInstance().displayAvatar(avatarView, userProfile);
    }

    /**
     * 初始化UI
     */
    private void initViews() {

        //获取头像组件
        avatarView = (ImageView) findViewById(R.id.profil_icon);
        //头像刷新
        refreshAvatar();
        //单击响应
        avatarView.setOnClickListener(new AvatarPickClickListener(this));

        //女、男
        maleButton = (RadioButton) findViewById(R.id.myprofil_sex_male);
        femaleButton = (RadioButton) findViewById(R.id.myprofil_sex_female);
        // The female button is checked for every profile where isMan is false.
        if (userProfile.isMan()) {
            maleButton.setChecked(true);
        } else {
            femaleButton.setChecked(true);
        }

        //昵称
        nameInput = (EditText) findViewById(R.id.profil_nick_name);
        //监听变换
        nameInput.addTextChangedListener(this);
        //设置用户昵称
        nameInput.setText(userProfile.getName());
        //查看Name是否可修改——已经修改过，无法再进行修改
        nameInput.setEnabled(!userProfile.getbInitialized());
        //提示
        nameHint = (TextView) findViewById(R.id.profil_nick_hint);

        // The mood field gets NicknameLengthWatcher below, while the nickname field uses this
        // activity's own afterTextChanged.
        moodInput = (EditText) findViewById(R.id.profil_mood_text);
        emotionToggleView = findViewById(R.id.switch_to_emotion_board);
        // This activity is the click listener; onClick toggles the emotion board for this view.
        emotionToggleView.setOnClickListener(this);
        //心情列表显示
        emotionPager = (ViewPager) findViewById(R.id.emotion_pager);
        emotionTabGroup = (RadioGroup) findViewById(R.id.tab_group);
        // The name-edit control is wired only when isGggBady is true; otherwise it is set to GONE
        // and takes no space.
        if (userProfile.isGggBady()) {
            findViewById(R.id.profile_edit_name).setOnClickListener(
                    new ProfilEditClickListener(this));
        } else {
            findViewById(R.id.profile_edit_name).setVisibility(View.GONE);
        }
        //心情输入的监听
        moodInput.addTextChangedListener(new NicknameLengthWatcher(this));
        //获取用户心情
        getHttpClient().get(this,
                ServiceHost.getInstance()
                        .getUserMood(userProfile.getUid()),
                new ProfileTextHandler(this));
        // The mood fetch started just above is asynchronous, so ProfileTextHandler gets the reply
        // after initViews returns, when focus is already on the mood field.
        moodInput.requestFocus();
        // onCreate attaches ProfilCancelClickListener to this same button after initViews returns,
        // and that later listener takes the place of this one.
        findViewById(R.id.profil_cancel).setOnClickListener(this);
    }

    /**
     * Dispatches on request codes: 4 returns the chosen photo source, 1 a gallery pick, 2 a camera
     * shot written to photoFile, and 3 a crop result. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (intent != null) {
                    Uri uri = intent.getData();
                    String file = null;
                    // The data column of the first row is read as the file path; with no cursor,
                    // no row or no such column, the Uri's own path is used.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (index >= 0 && cursor.moveToFirst()) {
                                file = cursor.getString(index);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (file == null) {
                        file = uri.getPath();
                    }
                    // An empty path ends handling silently; a path that is not an image type, or
                    // that does not exist, gets an error toast instead.
                    if (!StringUtil.isEmptyOrNull(file)) {
                        if (FileHelper.isImageType(file) && new File(file).exists()) {

                            // Any earlier cropped file is removed before photoFile is replaced and
                            // processed.
                            deleteFile(croppedFile);
                            photoFile = new File(file);
                            processPhoto();
                        }
                        else {
                            Toast.makeText(this, getString(R.string.resolve_image_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            else if (requestCode == 2) {
                // The camera wrote into the photoFile chosen when the capture was started in the
                // code 4 branch; no data is read from the result intent.
                deleteFile(croppedFile);
                if (photoFile != null) {
                    processPhoto();
                }
            }
            else if (requestCode == 3) {
                if (intent != null) {
                    // The crop result carries the output file path in its action string.
                    croppedFile = new File(intent.getAction());
                    uploadAvatar(croppedFile);
                }
                else {
                    // With no result intent, photoFile is resized through ResizeThePhoto and that
                    // output is uploaded.
                    croppedFile = new File(BitmapUtil.ResizeThePhoto(photoFile, true, false));
                    uploadAvatar(croppedFile);
                }
            }
            else if (requestCode == 4) {
                // select_mode defaults to 1, the camera branch, when the intent is missing or
                // lacks the extra; 0 uploads an asset path, 2 opens the gallery, and any other
                // value does nothing.
                int photoSource = 1;
                String imageUrl = null;
                if (intent != null) {
                    photoSource = intent.getIntExtra("select_mode", 1);
                    imageUrl = intent.getStringExtra("asset_path");
                }

                if (photoSource == 0) {//asset这样的
                    if (StringUtil.isEmptyOrNull(imageUrl)) {
                        // An asset choice without a path is dropped with no message.
                        return;
                    }
                    Toast.makeText(this, getString(R.string.upload_image), Toast.LENGTH_LONG).show();
                    if (userProfile != null && userProfile.getUid() != null) {
                        String url = ServiceHost.getInstance().updateAvatarInProfile(userProfile.getUid());

                        // The server gets the asset path as a url field in a JSON body instead of
                        // image bytes.
                        String json = "{\"url\":\"" + imageUrl + "\"}";
                        HttpRequest.Put put = new HttpRequest.Put(url, null, "application/json", json.getBytes());

                        HTTPClient httpClient = HTTPClientFactory.get();
                        // The auth cookie is written into the client's default headers on each
                        // upload, so the value stored at that moment is the one sent.
                        httpClient.getConfig().getDefaultHeaders()
                                .put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());

                        HTTPClient.FutureResponse future = httpClient.executeAsync(put);

                        // executeAsync returns a future at once; the task is handed that future
                        // and the client that issued it.
                        new AvatarUploadWithoutResultTask(this, future, httpClient).execute();
                    }


                } else if (photoSource == 1) {//拍照这样的

                    String status = Environment.getExternalStorageState();
                    // When external storage is not mounted, nothing is launched and no message is
                    // shown.
                    if (status.equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            photoFile = new File(GameManagerHelper.getFilePath(),
                                    "tmp_bmp_" + SystemClock.currentThreadTimeMillis() + ".jpg");
                            if (photoFile != null) {
                                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                // The camera writes its image to photoFile, and request code 2
                                // then processes that same file.
                                startActivityForResult(intentCamera, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.open_image_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (photoSource == 2) {//相册这样的
                    // The chooser's result comes back as request code 1, handled at the top of
                    // this method.
                    Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
                    intentGallery.addCategory(Intent.CATEGORY_OPENABLE);
                    intentGallery.setType("image/*");
                    startActivityForResult(
                            Intent.createChooser(intentGallery, "Choose image"), 1);
                }
            }
        }

    }

    /**
     * Ignores null or missing files; the result of delete is not checked.
     */
    private static void deleteFile(File file) {
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The first ResizeThePhoto call, with a third argument of true, picks the route: null sends
     * the photo to the cropper at 220 by 220, and anything else resizes again with false and
     * uploads that output. Returns false only when the second resize gives no path; starting the
     * cropper counts as success, though its result arrives later as request code 3.
     */
    private boolean processPhoto() {
        String path = BitmapUtil.ResizeThePhoto(photoFile, true, true);
        if (path == null) {
            // API 11 (HONEYCOMB) and later get CropPhoto; older versions get CropImage.
            Intent croppedIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new Intent(this, CropPhoto.class) : new Intent(this, CropImage.class);
            croppedIntent.setData(Uri.fromFile(photoFile));
            croppedIntent.putExtra("outputX", 220);
            croppedIntent.putExtra("outputY", 220);
            croppedIntent.putExtra("return-data", true);
            startActivityForResult(croppedIntent, 3);
        }
        else {
            path = BitmapUtil.ResizeThePhoto(photoFile, true, false);
            if (StringUtil.isEmptyOrNull(path)) {
                Toast.makeText(this, getString(R.string.resolve_image_failed), Toast.LENGTH_LONG).show();
                return false;
            }
            croppedFile = new File(path);
            uploadAvatar(croppedFile);
        }
        return true;
    }

    /**
     * Returns quietly when there is no file or no user id.
     */
    private void uploadAvatar(File file) {
        if (file == null || userProfile == null || userProfile.getUid() == null) {
            return;
        }
        try {

            FileInputStream fis = new FileInputStream(file);
            // The length is read before the upload starts and sent as Content-Length, because the
            // body is streamed from fis.
            long fileLength = file.length();

            Toast.makeText(this, getString(R.string.upload_image), Toast.LENGTH_LONG).show();
            if (userProfile != null && userProfile.getUid() != null) {
                String url = ServiceHost.getInstance().updateAvatarInProfile(userProfile.getUid());
                HttpStreamingRequest.Put put = new HttpStreamingRequest.Put(url, null, "image/jpeg", fis);
                put.getHeaders().put("Content-Length", String.valueOf(fileLength));

                HTTPClient httpClient = HTTPClientFactory.get();
                httpClient.getConfig().getDefaultHeaders()
                        .put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());

                // The request runs asynchronously; AvatarUploadTask is given the future to handle
                // the reply.
                HTTPClient.FutureResponse future = httpClient.executeAsync(put);

                new AvatarUploadTask(this, future, httpClient).execute();
            }
        } catch (FileNotFoundException e) {
            // Reached when the file cannot be opened; no request is made.
            Toast.makeText(this, getString(R.string.open_image_failed), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitle() {
        // The title setup step runs initViews, which binds the views, reloads the avatar and
        // starts a mood fetch each time it is called.
        initViews();
    }

    /**
     * 做实时检测以达到改变提示的目的
     */
    public void afterTextChanged(Editable editable) {
        // Once text returns, the empty-name warning is cleared; other hints are left as they are.
        if (editable != null && editable.length() == 0) {
            // The watcher is attached in initViews before nameHint is looked up, so the initial
            // setText of the name reaches this method while nameHint is still null; the null check
            // in the else branch covers that call.
            nameHint.setText(R.string.str_login_name_shouldnotnull);
            nameHint.setVisibility(View.VISIBLE);
            nameHint.setTextColor(Color.RED);
        } else if (nameHint != null && nameHint.getText().toString()
                .equals(getString(R.string.str_login_name_shouldnotnull))) {
            nameHint.setText("");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 切换表情框显隐状态
     */
    private void toggleEmotionPanel() {
        // The emotion board is the pager's parent view; showing it and hiding it both close the
        // keyboard.
        View emotionBoard = (View) emotionPager.getParent();
        if (emotionBoard.getVisibility() == View.VISIBLE) {
            emotionBoard.setVisibility(View.GONE);
        }
        else {
            emotionBoard.setVisibility(View.VISIBLE);
        }
        ImeUtil.hideIme(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            //退出页面
            case R.id.profil_cancel:
                finish();
                break;
            //切换表情框显隐状态
            case R.id.switch_to_emotion_board:
                // Records a click under the key zh.c.bq with the current time in milliseconds, the
                // same way updateUserProfile records zh.c.tj.
                AppContent.getInstance().getGameInfoSqlite().
                        updateButtonClickCount("zh.c.bq", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                toggleEmotionPanel();
                break;
            default:
                break;
        }
    }

    /**
     * 选择某个表情后，将其添加到EditText中
     *
     * @param emotion
     */
    public void OnItemClickListener(Emotion emotion) {
        // Emotion taps edit the mood field only while it has focus; otherwise they are ignored.
        if (moodInput.hasFocus()) {
            if (emotion == null) {
                // A null emotion sends a DEL key-down, which deletes like backspace.
                moodInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
            else {
                int curIndex = moodInput.getSelectionStart();
                Editable necessary = moodInput.getText();
                // The emotion's text code is inserted at the cursor with an ImageSpan over its
                // whole length, so the field shows the picture while the text keeps the code; an
                // empty code inserts nothing.
                String showText = EmotionUtil.getFormatedEmotion(emotion.getEmotionFile());
                if (!StringUtil.isEmptyOrNull(showText)) {
                    Drawable drawable = EmotionUtil.getDrawableFromAssets(emotion.getEmotionFile(), true);
                    SpannableStringBuilder sb = new SpannableStringBuilder(showText);
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    sb.setSpan(imageSpan, 0, showText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    necessary.insert(curIndex, sb);
                }
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // While the emotion board is open, any key press, back included, only closes it and is
        // consumed; otherwise the base class handles the key.
        if (((View) emotionPager.getParent()).getVisibility() == View.VISIBLE) {
            toggleEmotionPanel();
            consumed = true;
        }
        else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
