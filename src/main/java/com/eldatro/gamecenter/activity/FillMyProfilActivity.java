/*
 * Lets the signed-in user edit nickname and sex, change the avatar and submit a refer code,
 * starting from the profile cached in AppContent. Setup fills the views from that profile and
 * requests the user's existing refer code. The OK button sends only what changed. Avatar changes
 * run through onActivityResult as a chain of request codes: a source choice (4) leads to an album
 * pick (1) or a camera shot (2), then optionally a crop (3), and ends in an upload.
 * pickedPhotoFile and croppedAvatarFile carry the photo between those separate results.
 */
package com.eldatro.gamecenter.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.PersistentCookieStore;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.HTTPClient.FutureResponse;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.request.HttpRequest;
import com.eldatro.gamecenter.http2.request.HttpStreamingRequest;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.NickNameAvailable;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.photo.CropPhoto;
import com.eldatro.gamecenter.util.BitmapUtil;
import com.eldatro.gamecenter.util.FileHelper;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.ImeUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FillMyProfilActivity extends BaseFragmentActivity implements TextWatcher {

    public static final String PROFILE_EXISTS = "PROFILE_EXISTS";
    public static final String PROFILE_INVALID_NICKNAME = "INVALID_NICKNAME";
    public static final String PROFILE_INVALID_AVATAR = "INVALID_AVATAR";
    public static final String PROFILE_NOT_FOUND = "PROFILE_NOT_FOUND";

    /**
     * Cached profile read in initViews; it is the baseline for change detection in
     * updateUserProfile and the source of the uid in request URLs.
     */
    User profile;
    /**
     * Text that showReferCode puts into the read-only refer code label.
     */
    String referCode;

    EditText nicknameEdit;
    private ImageView avatarView;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;

    EditText referCodeEdit;

    TextView nicknameErrorText;

    /**
     * Set to true when the matching update request is sent.
     */
    boolean profileUpdating;
    boolean referCodeUpdating;

    private TextView nicknameText;
    protected boolean bQuitInstantly = false;
    protected int resultCode;

    /**
     * Source photo: the album file, or the file the camera was told to write to. It must survive
     * the camera round trip so request 2 can process it, and request 3 resizes it again when the
     * cropper returns no intent.
     */
    private File pickedPhotoFile;

    /**
     * Last avatar file produced for upload; deleted before a newly picked photo replaces it.
     */
    private File croppedAvatarFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the views already exist during the base
        // class setup.
        setContentView(R.layout.gb_fill_user_profile);
        super.onCreate(savedInstanceState);        
        bCareLoginStatus = true;
        // initViews also runs from initTitle; each run re-reads the profile, rebinds every
        // listener and sends another refer code request.
        initViews();
    }

    @Override
    protected void initTitle() {
        initViews();
    }


    /**
     * Sends up to two independent requests and then toasts at once without waiting for either;
     * replies go to the handler objects. If neither request applies, the screen shows the cancel
     * toast and closes.
     */
    protected void updateUserProfile()
    {
        boolean bChanged = false;
        // The untrimmed field is compared with the stored name, while the trimmed text is sent.
        // For a stored name "Tom" and field text "Tom ", this counts as a change and "Tom" is
        // sent.
        if (!nicknameEdit.getText().toString().equals(profile.getName()) || !(maleRadio.isChecked() == profile.isMan())) {
            profileUpdating = true;

            // Update nickname and sex.
            final String url = ServiceHost.getInstance().updateMyProfileURL(profile.getUid());

            User userInfo = new User();
            userInfo.setName(nicknameEdit.getText().toString().trim());
            userInfo.setSex(maleRadio.isChecked() ? User.SEX_MALE : User.SEX_FEMALE);

            try {
                // If encoding fails, the user sees a retry toast, but bChanged is still set below,
                // so the screen stays open.
                getHttpClient().put(this, url, userInfo, new FillProfileNicknameSaveHandler(this, String.class, userInfo));
            } catch (UnsupportedEncodingException e) {

                Toast.makeText(this, getString(R.string.label_ui_try_later_please), Toast.LENGTH_LONG).show();

                e.printStackTrace();
            }
            bChanged = true;
        }

        String refer = referCodeEdit.getText().toString();
        if (!StringUtil.isEmptyOrNull(refer)) {
            referCodeUpdating = true;

            // Submit the refer code.

            try {
                Map<String, String> referCodeInfo = new HashMap<String, String>();
                referCodeInfo.put("refCode", refer);

                // The refer code goes into the URL's query map, and the POST body is null. An
                // encoding failure is only logged and still counts as a change.
                getHttpClient().post(this, ServiceHost.getInstance().getUseReferCodeUrl(AppContent.getInstance().getUid(), referCodeInfo), (Object) null, new FillProfileReferSubmitHandler(this, String.class));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            bChanged = true;
        }


        if (!bChanged) {
            ToastUtil.toastMessageWithId(this, R.string.label_ui_fill_profile_cancel);
            finish();
        }
        else
        {
            ToastUtil.toastMessageWithId(this, R.string.label_ui_fill_profile_submit);
        }
    }

    /**
     * Does nothing until a profile is cached. An empty field only toasts; otherwise the trimmed
     * nickname is sent as the "check" query value, and the reply is parsed as NickNameAvailable.
     */
    void checkNickname()
    {
        if (AppContent.getInstance().getProfile() == null) {
            return;
        }

        ImeUtil.hideIme(this);
        String nickname = nicknameEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(nickname)) {
            Toast.makeText(this, getString(R.string.input_nick_name), Toast.LENGTH_LONG).show();
        } else {
            Map<String, String> checkInfo = new HashMap<String, String>();
            checkInfo.put("check", nickname.trim());
            String url = ServiceHost.getInstance().checkNicknameInProfile(checkInfo);
            getHttpClient().get(this, url, new FillProfilNicknameCheckHandler(this, NickNameAvailable.class));
        }
    }

    /**
     * Used once a code is known: the label replaces the input, so no new code can be typed.
     */
    void showReferCode()
    {
        // Replace the refer code input with the loaded code.
        findViewById(R.id.tv_refercode).setVisibility(View.VISIBLE);
        referCodeEdit.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_refercode)).setText(referCode);
    }

    final void refreshAvatar()
    {
        ImageLoader.getInstance().displayAvatar(avatarView, profile);
    }

    /**
     * The profile is fetched first because refreshAvatar and the radio setup both read it.
     */
    private void initViews() {
        profile = AppContent.getInstance().getProfile();

        avatarView = (ImageView) findViewById(R.id.gb_user_avatar);
        refreshAvatar();
        avatarView.setOnClickListener(new FillProfileSelectAvatarClickListener(this));

        maleRadio = (RadioButton) findViewById(R.id.gb_radio_male);
        femaleRadio = (RadioButton) findViewById(R.id.gb_radio_female);
        if (profile.isMan()) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }

        referCodeEdit = (EditText) findViewById(R.id.gb_user_guide_code_edit);
        nicknameText = (TextView) findViewById(R.id.gb_user_name);
        nicknameEdit = (EditText) findViewById(R.id.gb_user_name_edit);
        nicknameEdit.addTextChangedListener(this);

        nicknameEdit.setText(profile.getName());

        // For an initialized profile, the name becomes fixed text and the sex radios are locked.
        // The clear button is hidden, so the name cannot be changed, though its text still feeds
        // the change check.
        if (profile.getbInitialized()) {
            maleRadio.setEnabled(false);
            femaleRadio.setEnabled(false);

            nicknameEdit.setVisibility(View.GONE);
            nicknameText.setVisibility(View.VISIBLE);
            nicknameText.setText(profile.getName());

            findViewById(R.id.clear_name_btn).setVisibility(View.GONE);
        }

        nicknameErrorText = (TextView) findViewById(R.id.gb_nickname_error_msg);

        findViewById(R.id.clear_name_btn).setOnClickListener(new FillProfileHeadClickListener(this));

        findViewById(R.id.ok_btn).setOnClickListener(new FillProfileUpdateClickListener(this));

        findViewById(R.id.cancel_btn).setOnClickListener(new FillProfileCancelClickListener(this));

        showLoading();
        // The type token supplies the generic type the load handler parses the refer code reply
        // into.
        Type type = new FillProfileReferCodeTypeToken(this).getType();

        // The loading view shown above is left for this request's handler to deal with.
        getHttpClient().get(this, ServiceHost.getInstance().getReferCodeUrl(
                AppContent.getInstance().getUid()), new FillProfileReferCodeLoadHandler(this, type));

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored for every request code. Code 1 is an album
        // pick, 2 a camera shot, 3 a crop and 4 an avatar source choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            if (intent == null) {
                return;
            }
            Uri fileMediaPath = intent.getData();

            Cursor c = this.getContentResolver().query(fileMediaPath, null, null, null, null);

            String sFileMediaPath;

            // The path is read from the data column of the first row. When there is no cursor, no
            // row or no such column, the URI's own path is used.
            if (c != null) {
                try {
                    int dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    sFileMediaPath = (c.moveToFirst() && dataIndex >= 0) ? c.getString(dataIndex) : fileMediaPath.getPath();
                } finally {
                    c.close();
                }
            } else {
                sFileMediaPath = fileMediaPath.getPath();
            }

            if (StringUtil.isEmptyOrNull(sFileMediaPath)) {
                return;
            }

            // Only a path with an image type whose file exists is accepted. The older cropped file
            // is deleted before the new photo replaces pickedPhotoFile.
            if (FileHelper.isImageType(sFileMediaPath)) {
                File pickedFile = new File(sFileMediaPath);
                if (pickedFile.exists()) {
                    deleteFile(croppedAvatarFile);
                    pickedPhotoFile = new File(sFileMediaPath);
                    handlePickedPhoto();
                } else {
                    Toast.makeText(this, getString(R.string.label_ui_invalid_file_picked), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, getString(R.string.label_ui_invalid_file_picked), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            // The camera wrote to the pickedPhotoFile chosen in mode 1, so that file is processed
            // here. A null file is skipped.
            deleteFile(croppedAvatarFile);
            if (pickedPhotoFile != null) {
                handlePickedPhoto();
            }
        } else if (requestCode == 3) {
            if (intent != null) {
                // The cropper passes the output file path back as the intent's action string. With
                // no intent, the picked photo is resized and uploaded uncropped.
                croppedAvatarFile = new File(intent.getAction());
                uploadAvatar(croppedAvatarFile);
            } else {
                String sFilePath = BitmapUtil.ResizeThePhoto(pickedPhotoFile, true, false);
                croppedAvatarFile = new File(sFilePath);
                uploadAvatar(croppedAvatarFile);
            }
        } else if(requestCode == 4){

            // Select modes: 0 = bundled avatar, 1 = camera, 2 = album.
            int selectMode = 1;
            String assetPath = null;
            if (intent != null) {
                selectMode = intent.getIntExtra("select_mode", 1);
                assetPath = intent.getStringExtra("asset_path");
            }

            if (selectMode == 0) {
                if (!StringUtil.isEmptyOrNull(assetPath)) {
                    Toast.makeText(this, getString(R.string.label_ui_uploading_new_avatar), Toast.LENGTH_LONG).show();

                    if (profile == null || profile.getUid() == null) {
                        return;
                    }

                    final String url = ServiceHost.getInstance().updateAvatarInProfile(profile.getUid());

                    // The body is a one-field JSON object holding the bundled asset's path under
                    // "url"; no image data is sent.
                    String jsonStr = "{\"url\":\"" + assetPath + "\"}";

                    HttpRequest.Put httpRequest = new HttpRequest.Put(url, null, "application/json", jsonStr.getBytes());
                    HTTPClient httpClient = HTTPClientFactory.get();
                    // The auth cookie is written into the client's default headers before the
                    // async PUT starts.
                    httpClient.getConfig().getDefaultHeaders().put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());

                    FutureResponse futureResponse = httpClient.executeAsync(httpRequest);
                    new FillProfileAvatarUploadTask(this, futureResponse, httpClient).execute();
                }

            } else if(selectMode == 1) {

                // The camera is offered only when external storage is mounted; otherwise nothing
                // happens and no message is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // The name suffix is SystemClock.currentThreadTimeMillis, the calling
                        // thread's CPU time in milliseconds, not wall-clock time.
                        pickedPhotoFile = new File(GameManagerHelper.getFilePath(), "tmp_bmp_" + SystemClock.currentThreadTimeMillis() + ".jpg");

                        if (pickedPhotoFile != null) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pickedPhotoFile));
                            startActivityForResult(cameraIntent, 2);
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.label_ui_try_later_please), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            } else if(selectMode == 2) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // The chooser's result comes back as request code 1.
                startActivityForResult(Intent.createChooser(i, "Choose image"), 1);
            }
        }

    }

    /**
     * Ignores a null or missing file; the result of delete is not checked.
     */
    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The first ResizeThePhoto call, with its last argument true, picks the path. A null result
     * sends the photo to a 220 by 220 crop activity and the flow ends in request 3. Otherwise a
     * second call, with false, yields the file to upload. Returns false only when that second call
     * gives an empty path.
     */
    private boolean handlePickedPhoto() {
        if (BitmapUtil.ResizeThePhoto(pickedPhotoFile, true, true) == null) {

            Intent intent = null;
            // CropPhoto is used from Honeycomb on; older releases use the library's CropImage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent = new Intent(this, CropPhoto.class);
            } else {
                intent = new Intent(this, CropImage.class);
            }

            intent.setData(Uri.fromFile(pickedPhotoFile));
            intent.putExtra("outputX", 220);
            intent.putExtra("outputY", 220);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);

        } else {
            String sFilePath = BitmapUtil.ResizeThePhoto(pickedPhotoFile, true, false);
            if (!StringUtil.isEmptyOrNull(sFilePath)) {
                croppedAvatarFile = new File(sFilePath);
                uploadAvatar(croppedAvatarFile);
            } else {
                Toast.makeText(this, getString(R.string.label_ui_invalid_file_picked), Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Streams the file as image/jpeg in an async PUT, then hands the future to
     * FillProfileAvatarRetryTask. The uploading toast shows even when a null file or missing uid
     * ends the upload early.
     */
    private void uploadAvatar(File file) {

        Toast.makeText(this, getString(R.string.label_ui_uploading_new_avatar), Toast.LENGTH_LONG).show();

        if (file == null || profile == null || profile.getUid() == null) {
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            long fileLength = file.length();

            Toast.makeText(this, getString(R.string.label_ui_uploading_new_avatar), Toast.LENGTH_LONG).show();

            if (profile == null || profile.getUid() == null) {
                return;
            }

            final String url = ServiceHost.getInstance().updateAvatarInProfile(profile.getUid());

            HttpStreamingRequest.Put httpRequest = new HttpStreamingRequest.Put(url, null, "image/jpeg", fis);
            // Content-Length is set from file.length because the body is a stream whose size the
            // request cannot know.
            httpRequest.getHeaders().put("Content-Length", String.valueOf(fileLength));

            HTTPClient httpClient = HTTPClientFactory.get();
            httpClient.getConfig().getDefaultHeaders().put("Cookie", "X-Auth-MAIN-NORMAL=" + PersistentCookieStore.getXAuthNormalCookieValue());

            FutureResponse futureResponse = httpClient.executeAsync(httpRequest);
            new FillProfileAvatarRetryTask(this, futureResponse, httpClient).execute();

        } catch (FileNotFoundException e) {
            // Only the stream opening can throw here; a missing file gives the upload-failed
            // toast.
            Toast.makeText(this, getString(R.string.upload_avatar_fail), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /* ------------------------------- Events handling ----------------------------- */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // An empty field shows the error; once text returns, that error is cleared.
        if ( s != null && s.length() == 0 )
        {
            nicknameErrorText.setText(R.string.label_ui_nickname_too_short);
            nicknameErrorText.setVisibility(View.VISIBLE);
            nicknameErrorText.setTextColor(Color.RED);
        }
        else if (nicknameErrorText != null && nicknameErrorText.getText().toString()
                .equals(getString(R.string.label_ui_nickname_too_short)))
        {
            nicknameErrorText.setText("");
        }
    }
}
