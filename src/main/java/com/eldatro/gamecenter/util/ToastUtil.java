/*
 * Shows short messages and a game action popup, and starts the request for a game's bound circle.
 * The popup's first label depends on the game's status. Both popup labels receive click listeners
 * built around the same PopupWindow, and the popup is nudged vertically after it is shown. The
 * toast helpers differ only in their context source and display length.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.GameStatus;
import com.eldatro.gamecenter.model.group.UserGroup;

public class ToastUtil
{


    public static void showGameOperationPopup(View anchor, Activity activity, GameInfo info, GameStatus gameStatus)
    {
        LayoutInflater inflater = (LayoutInflater) AppContent.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so its size comes from the PopupWindow arguments.
        ViewGroup popupView = (ViewGroup) inflater.inflate(R.layout.game_operation_popup, null);
        // getDimensionPixelSize already scales the dimension to the screen density.
        int height = popupView.getContext().getResources().getDimensionPixelSize(R.dimen.popup_game_height);
        // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT. The final true makes the popup
        // focusable.
        final PopupWindow popup = new PopupWindow(popupView, -1, height, true);

        popup.setOutsideTouchable(false);

        popup.setBackgroundDrawable(anchor.getContext().getResources().getDrawable(R.drawable.popup_bg));

        TextView statusTextView = (TextView) popupView.findViewById(R.id.textview_operation_to_open);
        // INSTALLED, DOWNLOADED and DOWNLOADING have their own labels; any other status falls back
        // to the download label.
        switch (gameStatus)
        {

            case INSTALLED:
                statusTextView.setText(R.string.open);
                break;
            case DOWNLOADED:
                statusTextView.setText(R.string.install);
                break;
            case DOWNLOADING:
                statusTextView.setText(R.string.go_to_download_manager);
                break;
            default:
                statusTextView.setText(R.string.download);
        }
        statusTextView.setOnClickListener(new PopupDismissListener(popup));
        popupView.findViewById(R.id.textview_see_the_hot_topic).
                setOnClickListener(new PopupDismissToastListener(popup));

        popup.showAsDropDown(anchor);

        // The offset is only applied after showAsDropDown, once the popup knows which side of the
        // anchor it landed on. It moves the popup by a fifth of the anchor height toward the
        // anchor. For a 100 px anchor, the popup shifts down 20 px when it is above the anchor and
        // up 20 px when it is below.
        if (popup.isAboveAnchor())
        {
            popup.update(anchor, 0, anchor.getHeight() / 5, -1, height);
        }
        else
        {
            popup.update(anchor, 0, -anchor.getHeight() / 5, -1, height);
        }
    }

    public static void jumpToGameCircle(BaseFragmentActivity activity, GameInfo gameInfo)
    {
        // The request is sent only when a circle is bound. Otherwise the method does nothing.
        if (gameInfo.getCircleBinded() != null)
        {
            activity.getHttpClient().get(activity, ServiceHost.getInstance().getGameBindedCircleUrl(gameInfo.getId()), new GroupUrlResponseHandler(UserGroup.class));
        }

    }

    public static void toastMessage(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toastMessageWithId(Context context, int msgId)
    {
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the application instance as the context, so it can be called without an Activity. It
     * shows a short toast, unlike the two long ones above.
     */
    public static void showSmallToast(int msgId)
    {
        Toast.makeText(AppContent.getInstance(), msgId, Toast.LENGTH_SHORT).show();
    }

}
