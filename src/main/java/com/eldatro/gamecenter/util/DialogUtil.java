/*
 * Builds the app's dialogs: stock AlertDialog and ProgressDialog variants, and custom Dialog
 * windows inflated from layouts that share view ids for the title, message, checkbox, confirm and
 * close controls. Each builder fills those views or hides them when the text is empty. It then
 * wires the controls to small listener classes that run the caller's callback and dismiss the
 * dialog. A fallback title is read once from a string resource in the static initializer and used
 * when a stock dialog gets no title. Most builders return the dialog for the caller to show;
 * dialogWithErrorMsg and showMessageByDialog show it themselves.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;

import java.util.List;

public class DialogUtil {

	private static DialogUtil instance = null;

	/**
	 * Fallback title for dialogWithErrorMsg and getAlertDialog, computed once in the static block
	 * below.
	 */
	private static String defaultTitle = null;

	// 类型：趋势图第一次打开
	public static int TYPE_TREND_FIRST_OPEN = 0;

	// 类型：冲突处理
	public static int TYPE_UPGRADE_SIGN_CONFLICT = 1;

	public static int TYPE_SPEECH_SEARCH = 2;

	// 设置面板
	public static int TYPE_SETTING_MENU = 3;

	public static int ALIGN_PARENT_LEFT_TOP = 0;

	public static int ALIGN_PARENT_RIGHT_HEIGHT_AS_BOTTOM = 1;

	public static int ALIGN_PARENT_RIGHT_HEIGHT_AS_TOPMARGIN = 2;

	public static int ALIGN_PARENT_BOTTOM_RIGHT_AS_TOPMARGIN = 3;
	static {
		if (instance == null) {
			instance = new DialogUtil();
		}
		// Read during class initialization, so AppContent.getInstance() must be ready by the time
		// this class loads.
		defaultTitle = AppContent.getInstance().getString(R.string.channel_customized_apk_name);
		// 把不换行空格和全角空格换成普通空格后再去掉首尾空白
		defaultTitle = defaultTitle.replace(((char) 160), ' ');
		defaultTitle = defaultTitle.replace(((char) (12288)), ' ');
		defaultTitle = defaultTitle.trim();
	}

	/**
	 * 错误信息提示dialog
	 * 
	 * @param context
	 *            ：调用者上下文
	 */
	public static void dialogWithErrorMsg(Context context, String errorMsg) {

		// Shown here and not returned; the confirm button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(errorMsg).setTitle(defaultTitle)
				.setPositiveButton(
						context.getResources().getString(R.string.confirm),
						new DialogDismissClickListener()).show();
	}

	public static ProgressDialog getProgressDialog(Context context,
			String message) {
		// Delegates with the spinner style; the three-argument overload applies the remaining
		// settings.
		return getProgressDialog(context, ProgressDialog.STYLE_SPINNER, message);
	}

	public static Dialog getLoadingDialog2(Context context) {
		// Translucent dialog with no title bar, showing the loading_fullscreen layout; the caller
		// shows and dismisses it.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.loading_fullscreen);
		RelativeLayout dimLayout = (RelativeLayout) dialog
				.findViewById(R.id.dim_layout);
		// The color resource is set first so that getBackground() has a drawable to adjust. An
		// alpha of 120 out of 255 then leaves that layer about 47% opaque.
		dimLayout.setBackgroundResource(R.color.color_7f080001);
		// 背景透明度
		dimLayout.getBackground().setAlpha(120);
		return dialog;
	}

	/**
	 * 带message的ProgressDialog
	 */

	public static ProgressDialog getProgressDialog(Context context,
			int progressStyle, String message) {

		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(progressStyle);
		// Indeterminate, so no progress value is expected. Cancelable, so the back key closes it.
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);
		return progressDialog;
	}

	/**
	 * 普通 AlertDialog
	 */
	public static AlertDialog getAlertDialog(Activity activity, String title,
			String message, String posiTitle,
			DialogInterface.OnClickListener posiOnclickListene, CharSequence negTitle,
			DialogInterface.OnClickListener negOnclickListene) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

		// A null or empty title falls back to defaultTitle.
		if (TextUtils.isEmpty(title)) {
			dialog.setTitle(defaultTitle);
		} else {
			dialog.setTitle(title);
		}
		// The dialog is made non-cancelable only when a message is present; without a message it
		// keeps the builder's default cancelable setting.
		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message).setCancelable(false);
		}
		// AlertDialog buttons dismiss the dialog after their listener runs, so passing a null
		// listener gives a plain close button.
		dialog.setPositiveButton(posiTitle, posiOnclickListene);
		dialog.setNegativeButton(negTitle, negOnclickListene);
		return dialog.create();
	}

	/**
	 * The confirm action of dialogWithErrorMsg.
	 */
	private static class DialogDismissClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	public static AlertDialog getExitAppDialog(Activity activity) {
		// The back key still cancels this dialog because BackKeyListener consumes only the search
		// key. "Yes" leaves through exitApp, and "No" closes the dialog with no callback.
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.exit)
				.setMessage(R.string.confirm_exit)
				.setOnKeyListener(new BackKeyListener())
				.setPositiveButton(
						R.string.yes,
						new ActivityFinishClickListener(activity))
				.setNegativeButton(R.string.no, null).create();
		return dialog;
	}

	/**
	 * Package-private step that ActivityFinishClickListener calls; ActivityManagerUtil performs
	 * the exit.
	 */
	static void exitApp(Activity activity) {
		ActivityManagerUtil.exit(activity);
	}

	private static class BackKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning true consumes the search key, so it does nothing while the dialog is
			// showing. Every other key goes on to default handling.
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			return false;
		}
	}

	private static class ActivityFinishClickListener implements
			DialogInterface.OnClickListener {
		/**
		 * Kept until the click so that exitApp receives the same activity that was given to
		 * getExitAppDialog.
		 */
		private Activity activity;

		public ActivityFinishClickListener(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			exitApp(activity);
		}
	}

	/**
	 * 显示加载数据时的提示信息 差置层
	 * 
	 */
	public static Dialog getCoverLoadingDialog(Context context,
			int containerTop) {
		// Fullscreen translucent window that the back key cannot cancel, so the caller must
		// dismiss it.
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.cover_loading);
		dialog.setCancelable(false);
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.loadingDialogConatiner);
		layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// containerTop is top padding in pixels that pushes the horizontally centered content
		// down; for example, 200 places it 200 px below the top.
		layout.setPadding(0, containerTop, 0, 0);
		return dialog;
	}

	public static Dialog showBlackThemeDialog(Activity activity, String title,
			String msg, View.OnClickListener onclick) {

		// A null activity yields null, so callers must check the result before calling show().
		if (activity == null) {
			return null;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_black_theme);
		dialog.setCancelable(true);
		// The close control goes through DialogFinishListener, whose cancel() also notifies any
		// OnCancelListener.
		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DialogFinishListener(dialog));
		// A null or empty title or message is set to GONE so that its view takes no space.
		if (!StringUtil.isEmptyOrNull(title)) {
			((TextView) dialog.findViewById(R.id.title_notify_unconnected))
					.setText(title);
		} else {
			dialog.findViewById(R.id.title_notify_unconnected)
					.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmptyOrNull(msg)) {
			TextView messageTextView = (TextView) dialog
					.findViewById(R.id.msg_notify_unconnected);
			messageTextView.setText(msg);
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.msg_notify_unconnected).setVisibility(
					View.GONE);
		}
		// onclick must not be null here, because DialogDismissClickListener2 calls it without a
		// check before dismissing.
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new DialogDismissClickListener2(dialog, onclick));
		return dialog;
	}

	/**
	 * 申请亲友圈
	 */
	public static Dialog showApplyCircleDialog(Activity activity,
			View.OnClickListener onclick) {

		if (activity == null) {
			return null;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_apply_circle_layout);

		// The input field is passed to the confirm listener together with the dialog and the
		// callback.
		EditText messageTextView = (EditText) dialog
				.findViewById(R.id.msg_notify_unconnected);
		dialog.setCancelable(true);
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new com.eldatro.gamecenter.util.EditTextConfirmClickListener(dialog, onclick,
						messageTextView));
		return dialog;
	}

	/**
	 * Public so that other classes can use it as a close action. It calls cancel() rather than
	 * dismiss().
	 */
	public static class DialogFinishListener implements View.OnClickListener {
		private Dialog dialog;

		public DialogFinishListener(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		public void onClick(View v) {
			// getWindow() can return null, so it is checked before the animation style is changed;
			// cancel() then closes the dialog.
			if (dialog.getWindow() != null) {
				dialog.getWindow().setWindowAnimations(-1);
			}
			dialog.cancel();
		}
	}

	public static Dialog showBlackThemeDialog4DownloadingDataPack(
			Activity activity,
			List</* 标题文字资源ID */Integer> stringResouceIdArray,
			List<View.OnClickListener> clickListenerArray) {
		// Adds the remember-this-option checkbox label to the two-button dialog. The same rule on
		// list sizes applies.
		String checkText = activity
				.getString(R.string.rememble_this_option);
		return showBlackThemeDialogWithCustomeSelection2Checkbox(activity,
				stringResouceIdArray, clickListenerArray, checkText);
	}

	/**
	 * 2个 按钮， 1个check box 每个按钮的设置包含操作响应监听对象
	 */
	public static Dialog showBlackThemeDialogWithCustomeSelection2Checkbox(
			Activity activity,
			List<Integer> stringResouceIdArray,
			List<View.OnClickListener> clickListenerArray,
			/* checkbox文字内容 */String checkboxTextContent

	) {

		// Exactly two label ids are required; otherwise null is returned before any dialog is
		// built. The size of clickListenerArray is not checked, and with fewer than two entries
		// get(1) throws IndexOutOfBoundsException.
		if (stringResouceIdArray.size() != 2) {
			return null;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_black_theme_custom);
		dialog.setCancelable(true);

		Button button2_1 = (Button) dialog
				.findViewById(R.id.button_on_1st_selected);
		// The Integer is unboxed, so setText(int) treats it as a string resource id, not as text.
		button2_1.setText(stringResouceIdArray.get(0));
		View.OnClickListener listener4Button2_1 = clickListenerArray.get(0);
		// Either listener may be null; both wrappers skip a null listener and still dismiss the
		// dialog.
		button2_1
				.setOnClickListener(new ListenerThenDismissClickListener(
						listener4Button2_1, dialog));

		Button button2_2 = (Button) dialog
				.findViewById(R.id.button_on_2nd_selected_4_value);
		button2_2.setText(stringResouceIdArray.get(1));
		View.OnClickListener listener4Button2_2 = clickListenerArray.get(1);
		button2_2
				.setOnClickListener(new ListenerThenDismissClickListenerAlt(
						listener4Button2_2, dialog));

		CheckBox checkBox = (CheckBox) dialog
				.findViewById(R.id.checkbox_note_voice_mode);
		// A null or empty label hides the checkbox. Its checked state is not read in this method.
		if (!StringUtil.isEmptyOrNull(checkboxTextContent)) {
			checkBox.setText(checkboxTextContent);
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		return dialog;
	}

	/**
	 * 简单的带Single Tap Dismiss功能的对话框
	 */
	public static Dialog showBlackThemeDialog(Activity activity, String title,
			String msg, int buttonTextId, View.OnClickListener onclick) {
		// Unlike the four-argument overload, this one does not check activity for null, and it
		// accepts a null onclick.
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_black_theme);
		dialog.setCancelable(true);
		// The close control only dismisses the dialog; it never runs onclick.
		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DismissDialogListener(dialog));
		if (!StringUtil.isEmptyOrNull(title)) {
			((TextView) dialog.findViewById(R.id.title_notify_unconnected))
					.setText(title);
		} else {
			dialog.findViewById(R.id.title_notify_unconnected)
					.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmptyOrNull(msg)) {
			TextView messageTextView = (TextView) dialog
					.findViewById(R.id.msg_notify_unconnected);
			messageTextView.setText(msg);
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.msg_notify_unconnected).setVisibility(
					View.GONE);
		}
		// A value of 0 keeps the label the layout gives the confirm button. Any other value must
		// be a string resource id.
		if (buttonTextId != 0) {
			Button confirmButton = ((Button) dialog
					.findViewById(R.id.dialog_confirm2));
			if (confirmButton != null) {
				confirmButton.setText(buttonTextId);
			}
		}
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new DialogDismissChainListener(dialog, onclick));
		return dialog;
	}

	/**
	 * The callback runs while the dialog is still showing; the dialog is then dismissed whether or
	 * not a callback was given.
	 */
	private static class DialogDismissChainListener implements View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener onClickListener;

		public DialogDismissChainListener(Dialog dialog, View.OnClickListener onClick) {
			this.dialog = dialog;
			this.onClickListener = onClick;
		}

		@Override
		public void onClick(View v) {
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	private static class DismissDialogListener implements View.OnClickListener {
		private Dialog dialog;

		public DismissDialogListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			this.dialog.dismiss();
		}
	}

	/**
	 * Confirm wrapper for the four-argument showBlackThemeDialog. Unlike
	 * DialogDismissChainListener, it requires a non-null listener, which runs before dismiss().
	 */
	private static class DialogDismissClickListener2 implements View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener onClickListener;

		public DialogDismissClickListener2(Dialog dialog, View.OnClickListener onClick) {
			this.dialog = dialog;
			this.onClickListener = onClick;
		}

		@Override
		public void onClick(View v) {
			onClickListener.onClick(v);
			dialog.dismiss();
		}
	}

	private static class EditTextConfirmClickListener implements View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener onClickListener;
		private EditText editText;

		public EditTextConfirmClickListener(Dialog dialog,
				View.OnClickListener onClick, EditText editText) {
			this.dialog = dialog;
			this.onClickListener = onClick;
			this.editText = editText;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	public static Dialog showBlackThemeDialogWithCheckbox(Context context,
			String title, String msg, String checkboxText,
			View.OnClickListener confirmClickListener,
			View.OnClickListener cancelClickListener) {
		// Fullscreen translucent theme, which also hides the status bar, unlike the
		// Theme_Translucent_NoTitleBar dialogs elsewhere in this class.
		Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_black_theme);
		dialog.setCancelable(true);
		// 关闭按钮设置为直接消息对话框
		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DialogDismissListener(dialog));

		if (!StringUtil.isEmptyOrNull(title)) {
			((TextView) dialog.findViewById(R.id.title_notify_unconnected))
					.setText(title);
		} else {
			dialog.findViewById(R.id.title_notify_unconnected)
					.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmptyOrNull(msg)) {
			TextView tv = (TextView) dialog
					.findViewById(R.id.msg_notify_unconnected);
			tv.setText(msg);
			tv.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.msg_notify_unconnected).setVisibility(
					View.GONE);
		}

		// A null or empty checkboxText hides the checkbox. showDownloadingDatapackDialog and
		// showUninstallAppWithDataPack pass null for it.
		if (!StringUtil.isEmptyOrNull(checkboxText)) {
			CheckBox check = (CheckBox) dialog
					.findViewById(R.id.checkbox_note_voice_mode);
			check.setText(checkboxText);
			check.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.checkbox_note_voice_mode).setVisibility(
					View.GONE);
		}

		// Confirm runs confirmClickListener when one is given, then dismisses.
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new DialogDismissForwardListener(dialog,
						confirmClickListener));
		// A view holds a single click listener, so this replaces the DialogDismissListener set
		// above. The close control therefore runs cancelClickListener when one is given, then
		// dismisses.
		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DialogDismissRelayListener(dialog, cancelClickListener));
		return dialog;
	}

	private static class DialogDismissListener implements View.OnClickListener {
		private Dialog dialog;

		public DialogDismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private static class DialogDismissForwardListener implements
			View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener listener;

		public DialogDismissForwardListener(
				Dialog dialog, View.OnClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	/**
	 * Runs the callback, if any, and then dismisses, in the same order as
	 * DialogDismissForwardListener; it serves the close control.
	 */
	private static class DialogDismissRelayListener implements View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener listener;

		public DialogDismissRelayListener(Dialog dialog,
				View.OnClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	/**
	 * 下载资源包提示框
	 * 
	 * @param confirmClickListener
	 *            ：确定按钮监听器
	 * @param cancelClickListener
	 *            ： 取消按钮监听器
	 */
	public static Dialog showDownloadingDatapackDialog(Activity activity,
			String title, String msg,
			View.OnClickListener confirmClickListener,
			View.OnClickListener cancelClickListener) {
		// Stays null when activity is null, so callers must check the result.
		Dialog dialog = null;
		if (activity != null) {
			// Only the title and message are passed on. Both controls are then relabelled, and the
			// close control is cast to Button, so the layout must declare it as one.
			dialog = showBlackThemeDialogWithCheckbox(activity, title, msg,
					null, confirmClickListener, cancelClickListener);
			((Button) dialog.findViewById(R.id.dialog_confirm2))
					.setText(activity.getString(R.string.dialog_ok));
			((Button) dialog.findViewById(R.id.conn_ele_unconnected))
					.setText(activity
							.getString(R.string.dialog_continue));
		}
		return dialog;
	}

	/**
	 * 删除程序以及相关数据
	 */
	public static Dialog showUninstallAppWithDataPack(Activity activity,
			String title, View.OnClickListener confirmClickListener,
			View.OnClickListener cancelClickListener) {
		// activity must not be null. The message and checkbox are hidden, which leaves the title
		// and the yes/no controls.
		Dialog dialog = showBlackThemeDialogWithCheckbox(activity, title, null,
				null, confirmClickListener, cancelClickListener);
		Button confimButton = ((Button) dialog.findViewById(R.id.dialog_confirm2));
		confimButton.setText(activity
				.getString(R.string.yes));
		// Only the confirm button gets the warning_btn background.
		confimButton.setBackgroundResource(R.drawable.warning_btn);
		((Button) dialog.findViewById(R.id.conn_ele_unconnected))
				.setText(activity.getString(R.string.no));
		return dialog;
	}

	public static void showMessageByDialog(Activity activity, String title,
			String msg) {
		// Returns without effect when activity is null. Otherwise the dialog is shown here and not
		// returned.
		if (activity == null) {
			return;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_show_message_layout);
		dialog.setCancelable(true);

		// Unlike the black-theme builders, this one also sets the title to VISIBLE when a title is
		// given.
		if (!StringUtil.isEmptyOrNull(title)) {
			((TextView) dialog.findViewById(R.id.title_notify_unconnected))
					.setText(title);
			dialog.findViewById(R.id.title_notify_unconnected).setVisibility(
					View.VISIBLE);
		} else {
			dialog.findViewById(R.id.title_notify_unconnected).setVisibility(
					View.GONE);
		}

		if (!StringUtil.isEmptyOrNull(msg)) {
			TextView messageTextView = (TextView) dialog
					.findViewById(R.id.msg_notify_unconnected);
			messageTextView.setText(msg);
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.msg_notify_unconnected).setVisibility(
					View.GONE);
		}

		// The single confirm control only dismisses the dialog.
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new DialogCloseListener(dialog));
		dialog.show();
	}

	public static void showMessageByDialog(Activity activity, String title,
			String msg, View.OnClickListener confirmClickListener,
			View.OnClickListener cancelClickListener) {
		if (activity == null) {
			return;
		}

		// The default labels come from the join_in_speek and cancel string resources.
		showMessageByDialog(activity, title, msg, confirmClickListener,
				cancelClickListener,
				activity.getString(R.string.join_in_speek),
				activity.getString(R.string.cancel));
	}

	public static void showMessageByDialog(Activity activity, String title,
			String msg, View.OnClickListener confirmClickListener,
			View.OnClickListener cancelClickListener, String confirmString,
			String cancelString) {
		if (activity == null) {
			return;
		}
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_show_message_ok_cancle_layout);
		dialog.setCancelable(true);

		if (!StringUtil.isEmptyOrNull(title)) {
			((TextView) dialog.findViewById(R.id.title_notify_unconnected))
					.setText(title);
			dialog.findViewById(R.id.title_notify_unconnected).setVisibility(
					View.VISIBLE);
		} else {
			dialog.findViewById(R.id.title_notify_unconnected).setVisibility(
					View.GONE);
		}

		if (!StringUtil.isEmptyOrNull(msg)) {
			TextView messageTextView = (TextView) dialog
					.findViewById(R.id.msg_notify_unconnected);
			messageTextView.setText(msg);
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			dialog.findViewById(R.id.msg_notify_unconnected).setVisibility(
					View.GONE);
		}

		((Button) dialog.findViewById(R.id.dialog_confirm2))
				.setText(confirmString);
		((Button) dialog.findViewById(R.id.conn_ele_unconnected))
				.setText(cancelString);
		// The two labelled controls wrap the callbacks and dismiss the dialog. dialog_confirm3 and
		// conn_ele_unconnected_2 receive the bare callbacks, so tapping them runs the callback but
		// leaves the dialog open.
		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new DialogPositiveClickListener(confirmClickListener, dialog));
		dialog.findViewById(R.id.dialog_confirm3).setOnClickListener(
				confirmClickListener);

		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DialogNegativeClickListener(cancelClickListener, dialog));
		dialog.findViewById(R.id.conn_ele_unconnected_2).setOnClickListener(
				cancelClickListener);

		dialog.show();
	}

	/**
	 * @param totalPageNum
	 *            ：总页数
	 * @param pageIndex
	 *            ：当前页行号对应于所有页行号序号
	 */
	public static Dialog showJumpPageNumDialog(Activity activity,
			int totalPageNum, int pageIndex, View.OnClickListener degist) {
		// Returned unshown; the confirm control never dismisses the dialog, only the close control
		// does.
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.jumpapge_dialog_black_theme);
		dialog.setCancelable(true);
		dialog.findViewById(R.id.conn_ele_unconnected).setOnClickListener(
				new DialogHideListener(dialog));
		TextView hint = (TextView) dialog.findViewById(R.id.page_number_hint);
		// pageIndex and totalPageNum are passed to the jump_page_desc format in that order.
		hint.setText(StringUtil.format(R.string.jump_page_desc,
				pageIndex, totalPageNum));

		dialog.findViewById(R.id.dialog_confirm2).setOnClickListener(
				new NumberInputConfirmListener(dialog, totalPageNum, activity,
						degist));
		return dialog;
	}

	/**
	 * Checks the typed page number against maxPageNumber before passing it to the caller's
	 * callback.
	 */
	private static class NumberInputConfirmListener implements View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener digist;
		private int maxPageNumber;
		private Activity context;

		public NumberInputConfirmListener(Dialog dialog, int maxPageNumber,
				Activity context, View.OnClickListener digist) {
			super();
			this.dialog = dialog;
			this.maxPageNumber = maxPageNumber;
			this.context = context;
			this.digist = digist;
		}

		@Override
		public void onClick(View v) {
			// The callback gets the clicked view with the number as its tag. digist must not be
			// null.
			String userName = ((EditText) dialog
					.findViewById(R.id.page_number_input)).getText().toString();
			if (userName != null) {
				try {
					// Worked cases with maxPageNumber 10: " 7 " trims to 7 and reaches the
					// callback; "12" shows the warning toast; "abc" throws NumberFormatException,
					// which is caught, so neither happens and the dialog stays open.
					Integer num = Integer.parseInt(userName.trim());
					if (num <= this.maxPageNumber) {
						v.setTag(num);
						this.digist.onClick(v);
					} else {
						ToastUtil.showSmallToast(R.string.page_number_warning);
					}
				} catch (NumberFormatException exception) {
				}
			} else {
				ToastUtil.showSmallToast(R.string.page_number_warning);
			}
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss
	 * 
	 */
	private static class DialogPositiveClickListener implements View.OnClickListener {

		private View.OnClickListener listener;
		private Dialog dialog;

		private DialogPositiveClickListener(View.OnClickListener listener,
				Dialog dialog) {
			super();
			this.listener = listener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The caller's listener runs before dismiss(), so it still sees the dialog showing.
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss
	 * 
	 */
	private static class DialogNegativeClickListener implements View.OnClickListener {

		private View.OnClickListener listener;
		private Dialog dialog;

		private DialogNegativeClickListener(View.OnClickListener listener,
				Dialog dialog) {
			super();
			this.listener = listener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Same order as the positive wrapper: callback first, then dismiss.
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss
	 * 
	 */
	private static class DialogCloseListener implements
			View.OnClickListener {

		private Dialog dialog;

		private DialogCloseListener(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			this.dialog.dismiss();
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss
	 * 
	 */
	private static class DialogHideListener implements View.OnClickListener {

		private Dialog dialog;

		public DialogHideListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss, 作为Single Tap的附加操作
	 * 
	 */
	private static class ListenerThenDismissClickListener implements
			View.OnClickListener {
		private Dialog dialog;
		private View.OnClickListener listener;

		public ListenerThenDismissClickListener(View.OnClickListener listener,
				Dialog dialog) {
			super();
			this.listener = listener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// A null listener is skipped, and the dialog is dismissed in every case.
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 封装了dialog的dismiss, 作为Selection Tap的附加操作
	 * 
	 */
	private static class ListenerThenDismissClickListenerAlt implements
			View.OnClickListener {
		private Dialog dialog;

		private View.OnClickListener listener;

		public ListenerThenDismissClickListenerAlt(View.OnClickListener listener,
				Dialog dialog) {
			super();
			this.listener = listener;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Same behavior as ListenerThenDismissClickListener; it serves the second selection
			// button.
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}

}
