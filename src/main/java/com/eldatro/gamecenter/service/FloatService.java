/*
 * Runs a floating doll overlay in the system window. onCreate inflates the layout, attaches it
 * hidden to the window manager, and starts a one-minute repeating alarm that restarts this service
 * with a repeat action. Each start intent goes through handleIntent, which shows, hides, restyles
 * or stops the overlay according to the intent's action; three of the showing actions first check
 * saved preferences. Tapping the doll toggles between a resting image and a drag layout with the
 * adjust view, starting or stopping a voice clip through DollVoiceUtil, and voicePlaying tracks
 * that clip.
 */
package com.eldatro.gamecenter.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.DollUtil;
import com.eldatro.gamecenter.util.DollVoiceUtil;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.FloatRelativeLayout;

import java.util.List;

public class FloatService extends Service implements View.OnClickListener {

    /**
     * Actions understood by handleIntent; a sender sets one of these as the intent action.
     */
    public static final String FLAG_ACTION_OPEN_DOLL = "FLAG_ACTION_OPEN_DOLL";
    public static final String FLAG_ACTION_SERVICE_REPEAT = "FLAG_ACTION_SERVICE_REPEAT";
    public static final String FLAG_ACTION_CHANGE_BRIGHTNESS = "FLAG_ACTION_CHANGE_BRIGHTNESS";
    public static final String FLAG_ACTION_CLOSE_DOLL = "FLAG_ACTION_CLOSE_DOLL";
    public static final String FLAG_ACTION_SLEEP_DOLL = "FLAG_ACTION_SLEEP_DOLL";
    public static final String FLAG_ACTION_CHANGE_DOLL_STYLE = "FLAG_ACTION_CHANGE_DOLL_STYLE";
    public static final String FLAG_ACTION_OPEN_DOLL_AND_HI = "FLAG_ACTION_OPEN_DOLL_AND_HI";
    /**
     * Kept so that closing the doll can cancel the same alarm that scheduleRepeat registered.
     */
    private PendingIntent repeatIntent;
    /**
     * One minute, used both as the delay before the first alarm and as the repeat interval.
     */
    private final long repeatIntervalMillis = 60 * 1000L;

    private TextView leftHintView, rightHintView, bottomHintView;
    private View adjustView;

    private FloatRelativeLayout floatLayout;
    private ImageView dollView;
    private AlarmManager alarmManager;
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with a null parent because the view is attached straight to the window manager
        // below, not to a view hierarchy.
        floatLayout = (FloatRelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_float_middle, null);
        dollView = (ImageView) floatLayout.findViewById(R.id.im_float_doll_items);
        leftHintView = (TextView) floatLayout.findViewById(R.id.tv_left_drag_hint);
        rightHintView = (TextView) floatLayout.findViewById(R.id.tv_right_drag_hint);
        bottomHintView = (TextView) floatLayout.findViewById(R.id.tv_bottom_drag_hint);
        adjustView = (View) floatLayout.findViewById(R.id.view_adjust);

        // The doll starts in the left resting image, with no padding on its left edge to match.
        dollView.setImageBitmap(DollUtil.getLeft1Bitmap());

        int commonPadding = getResources().getDimensionPixelSize(R.dimen.float_main_doll_padding);

        dollView.setPadding(0, commonPadding, commonPadding, commonPadding);

        dollView.setOnClickListener(this);
        leftHintView.setOnClickListener(this);
        rightHintView.setOnClickListener(this);
        bottomHintView.setOnClickListener(this);

        floatLayout.setDoll(dollView);

        floatLayout.setAdjustView(adjustView);
        // Both start hidden; the overlay appears only when a start intent asks for it in
        // handleIntent.
        adjustView.setVisibility(View.GONE);
        floatLayout.setVisibility(View.GONE);

        // Added once here and removed in onDestroy; later changes only toggle visibility, so the
        // view is never added twice.
        AppContent.getInstance().getWindowManager().addView(floatLayout, AppContent.getInstance().getWMLayoutParams());

        // Must be assigned before scheduleRepeat uses it on the next line.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        scheduleRepeat();

        handler = new DollImageHandler(this, getMainLooper());
    }

    /**
     * Built during field initialization, with this service passed in, before onCreate runs.
     */
    private List<Integer> dollImageIds = new DollImageIds(this);

    /**
     * Advances to the next doll image. The index resets to 0 when it reaches the size, so
     * with 4 ids the sequence is 0, 1, 2, 3, 0. An empty list makes get(0) throw.
     */
    protected void changeDollImageState() {
        Integer dollIndex = (Integer) dollView.getTag(R.id.im_float_doll_items);
        // The first call stores 0 and shows index 0, so the cycle begins at the first id rather
        // than skipping it.
        if (dollIndex == null) {
            dollIndex = Integer.valueOf(0);
            dollView.setTag(R.id.im_float_doll_items, dollIndex);
        } else {
            dollIndex += 1;
        }
        if (dollIndex >= dollImageIds.size())
            dollIndex = 0;
        dollView.setTag(R.id.im_float_doll_items, dollIndex);
        GPlusLogUtil.d("FloatService", "changeDollImageState dollIndex: " + dollIndex);
        dollView.setImageResource(dollImageIds.get(dollIndex));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return START_STICKY;    //被系统杀死后 service 自动重启，intent 以空值传递到 onStartCommand
    }

    private void handleIntent(Intent intent) {
        // A null intent and an empty action both show the overlay without checking any preference.
        String action = intent == null ? null : intent.getAction();
        if (StringUtil.isEmptyOrNull(action)) {
            floatLayout.setVisibility(View.VISIBLE);
        } else if (action.equals(FLAG_ACTION_OPEN_DOLL)) {
            // The overlay is shown only if the saved version equals the running version code, the
            // float window is enabled and initial data loading has finished.
            if (SharedPerferencesUtils.getCurrentVersion() == AppContent.getInstance().getVersionCode() && SharedPerferencesUtils.getShowFloatWindow() && SharedPerferencesUtils.isInitDataFinish()) {
                floatLayout.setVisibility(View.VISIBLE);
                // Rescheduling replaces the existing alarm, since scheduleRepeat reuses the same
                // request code.
                scheduleRepeat();
            }
        } else if (action.equals(FLAG_ACTION_CLOSE_DOLL)) {
            floatLayout.setVisibility(View.GONE);
            // Cancelling before stopSelf keeps the alarm from starting the service again a minute
            // later.
            alarmManager.cancel(repeatIntent);
            this.stopSelf();
        } else if (action.equals(FLAG_ACTION_SLEEP_DOLL)) {
        } else if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
            floatLayout.onConfigUpdate();
        } else if (action.equals(FLAG_ACTION_CHANGE_BRIGHTNESS)) {
        } else if (action.equals(FLAG_ACTION_SERVICE_REPEAT)) {
            // The alarm tick re-checks the same three conditions but does not reschedule, because
            // the alarm already repeats.
            if (SharedPerferencesUtils.getCurrentVersion() == AppContent.getInstance().getVersionCode() && SharedPerferencesUtils.getShowFloatWindow() && SharedPerferencesUtils.isInitDataFinish()) {
                floatLayout.setVisibility(View.VISIBLE);
            }
        } else if (action.equals(FLAG_ACTION_CHANGE_DOLL_STYLE)) {
            // Redraws the doll for its current side, keeping the drag image if the adjust view is
            // showing.
            updateDollBitmap(floatLayout.isLeftPostion());
        } else if (action.equals(FLAG_ACTION_OPEN_DOLL_AND_HI)) {
            if (SharedPerferencesUtils.getCurrentVersion() == AppContent.getInstance().getVersionCode() && SharedPerferencesUtils.getShowFloatWindow() && SharedPerferencesUtils.isInitDataFinish()) {
                floatLayout.setVisibility(View.VISIBLE);
                scheduleRepeat();

                // DollVoiceUtil then plays the clip named by the intent's "audio_path" extra, with
                // the "speach_content" text, so Uri.parse needs that extra to be present.
                adjustView.setVisibility(View.VISIBLE);

                String speach_content = intent.getStringExtra("speach_content");
                String audio_path = intent.getStringExtra("audio_path");

                boolean isLeftPosition = floatLayout.isLeftPostion();
                int commonPadding = getResources().getDimensionPixelSize(R.dimen.float_main_doll_padding);
                updateDragLayout(isLeftPosition, commonPadding);
                DollVoiceUtil.getInstance()
                        .doPlay(floatLayout, new FloatAudioCallback(this), Uri.parse(audio_path), speach_content);
            }
        }
    }

    private void scheduleRepeat() {
        // With the 60000 ms interval, the first alarm fires one minute from now and then every
        // minute after.
        long nextTime = System.currentTimeMillis() + repeatIntervalMillis;
        GPlusLogUtil.d("FloatService", "repeat searvice at " + nextTime);
        Intent repeatIntent = new Intent(this, FloatService.class);
        repeatIntent.setAction(FLAG_ACTION_SERVICE_REPEAT);
        // Request code 100 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
        // setRepeating replaces the earlier alarm instead of adding another.
        this.repeatIntent = PendingIntent.getService(getApplicationContext(), 100, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires on wall-clock time and wakes the device if it is asleep.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime, repeatIntervalMillis, this.repeatIntent);
    }

    @Override
    public void onDestroy() {
        // Pairs with the addView call in onCreate.
        AppContent.getInstance().getWindowManager().removeView(floatLayout);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_float_doll_items:
                onDollClick();
                break;
        }
    }

    boolean voicePlaying = false;

    /**
     * Toggles the doll. If the adjust view is showing, it stops the voice and returns to the
     * resting image and padding; otherwise it starts the next voice clip and switches to the drag
     * layout.
     */
    final void onDollClick() {
        // Despite the names, both timings are wall-clock milliseconds and are only logged.
        long nanoTime1 = System.currentTimeMillis();
        boolean leftPosition = floatLayout.isLeftPostion();
        int commonPadding = getResources().getDimensionPixelSize(R.dimen.float_main_doll_padding);
        GPlusLogUtil.d("FloatRelativeLayout", "doDoll1 time: " + (System.currentTimeMillis() - nanoTime1));
        long nanoTime2 = System.currentTimeMillis();
        if (adjustView.getVisibility() == View.VISIBLE) {
            DollVoiceUtil.getInstance().stopPlayingVoice();
            adjustView.setVisibility(View.GONE);
            // Called after hiding the adjust view so that updateDollBitmap picks the resting image
            // rather than the drag one.
            updateDollBitmap(leftPosition);
            floatLayout.setPadding(0, 0, 0, 0);
            // The resting doll has no padding on the side it sits against: the left position drops
            // the left padding, the right position drops the right.
            if (leftPosition) {
                dollView.setPadding(0, commonPadding, commonPadding, commonPadding);
            } else {
                dollView.setPadding(commonPadding, commonPadding, 0, commonPadding);
            }

            voicePlaying = false;
        } else {
            // Set before playback starts; onDollComplete clears it.
            voicePlaying = true;

            DollVoiceUtil.getInstance()
                    .playNextDollVoice(floatLayout, new FloatAudioCompleteCallback(this));

            updateDragLayout(leftPosition, commonPadding);
        }
        GPlusLogUtil.d("FloatRelativeLayout", "doDoll2 time: " + (System.currentTimeMillis() - nanoTime2));
    }

    // The doll voice has finished playing
    final void onDollComplete() {
        voicePlaying = false;
    }

    /**
     * Switches to the drag layout: even padding on the layout and the doll, the drag image for the
     * current side, and RelativeLayout rules that order the two views. On the left side the adjust
     * view comes first with the doll to its right; on the right side the doll comes first with the
     * adjust view to its right.
     */
    private void updateDragLayout(boolean leftPosition, int commonPadding) {
        floatLayout.setPadding(commonPadding, 0, commonPadding, 0);
        dollView.setPadding(commonPadding, commonPadding, commonPadding, commonPadding);
        // addRule replaces any earlier RIGHT_OF rule on the same view, so switching sides rewrites
        // both rules rather than stacking them.
        if (leftPosition) {
            dollView.setImageBitmap(DollUtil.getLeftDragBitmap());
            ((RelativeLayout.LayoutParams) adjustView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, floatLayout.getId());
            ((RelativeLayout.LayoutParams) dollView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, adjustView.getId());
        } else {
            dollView.setImageBitmap(DollUtil.getRightDragDrawableId());
            ((RelativeLayout.LayoutParams) dollView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, floatLayout.getId());
            ((RelativeLayout.LayoutParams) adjustView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, dollView.getId());
        }
        adjustView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the image from the adjust view's visibility, so callers must set that visibility
     * first.
     */
    private void updateDollBitmap(boolean leftPosition) {
        if (leftPosition) {
            dollView.setImageBitmap(adjustView.getVisibility() == View.VISIBLE ? DollUtil.getLeftDragBitmap() : DollUtil.getLeft1Bitmap());
        } else {
            dollView.setImageBitmap(adjustView.getVisibility() == View.VISIBLE ? DollUtil.getRightDragDrawableId() : DollUtil.getRight1Bitmap());
        }
    }

    public void onConfigUpdate() {
        // Guards calls that arrive before onCreate has built the layout.
        if (floatLayout != null)
            floatLayout.onConfigUpdate();
    }
}
