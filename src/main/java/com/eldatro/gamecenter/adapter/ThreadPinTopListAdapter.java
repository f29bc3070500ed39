/*
 * Lists threads, each row showing a title, a formatted reply count and a button. Each button gets
 * a PinTopClickListener for the row's thread. togglePinTop issues an HTTP PUT through the
 * activity's client to the pin endpoint that ServiceHost builds from the thread id. The body is
 * the inverse of the current pin flag, and the response goes to a PinTopHandler that holds this
 * adapter. Rows are inflated with mInflater and recycled through a ThreadStatusHolder kept in the
 * view tag.
 */
package com.eldatro.gamecenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.BaseFragmentActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.IItem;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.StringUtil;

import java.util.List;

/**
 * List adapter for threads that can be pinned to the top.
 * 
 */
public class ThreadPinTopListAdapter<T extends IList> extends LoadingAdapterV2 {

    BaseFragmentActivity activity;
    /**
     * Set through setDelegate; its interface offers only reload.
     */
    ThreadPinTopListAdapter.DelegateDeleteItem delegate;

    /**
     * Sends a request that toggles the pinned state of the thread.
     */
    static void togglePinTop(ThreadPinTopListAdapter adapter, com.eldatro.gamecenter.model.group.Thread thread) {
        // Sends the opposite of the current pin state: "false" for a pinned thread, "true" for an
        // unpinned one. bIsPin is not changed here; PinTopHandler gets the reply. Any
        // exception is only printed.
        try {
            // The request needs the adapter's activity to be set, because both the client and the
            // request context come from it.
            adapter.activity.getHttpClient()
                    .put(adapter.activity, ServiceHost.getInstance().getPinThread(thread.thread_id),
                    new String(!thread.bIsPin ? "true" : "false"), new PinTopHandler(adapter, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ThreadPinTopListAdapter(BaseFragmentActivity activity, IList t) {
        super(t);
        this.activity = activity;
        setLoadImageWhenScrolling(true);
    }
    
    public void setDelegate(ThreadPinTopListAdapter.DelegateDeleteItem delegate) {
        this.delegate = delegate;
    }

    @Override
    public void appendAll(List<? extends IItem> list) {
        super.appendAll(list);
    }

    @Override
    public View getView(final int position, View convertView) {
        ThreadStatusHolder holder = null;
        // A recycled view without a tag is inflated afresh, because the tag holds the
        // ThreadStatusHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ThreadStatusHolder();
            convertView = mInflater.inflate(R.layout.threadpintop_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_text);
            holder.button = (Button) convertView.findViewById(R.id.list_item_button);
            holder.subtitle = (TextView) convertView.findViewById(R.id.list_item_subtext);
            convertView.setTag(holder);
        } else {
            holder = (ThreadStatusHolder) convertView.getTag();
        }

        com.eldatro.gamecenter.model.group.Thread item = (com.eldatro.gamecenter.model.group.Thread) getItem(position);
        // For a null item the row is returned unbound, so a recycled row keeps its previous title
        // and listener.
        if (item != null) {
            GPlusLogUtil.d("CircleListAdapter", "position: ", position, " title: ", item.title, " bBusy: ", isBusy());
            holder.title.setText(item.title);
            holder.subtitle.setText(StringUtil.formatReplyNum(item.getReply_count()));
            // A new listener is attached on every bind, so a recycled button always acts on the
            // thread now shown in its row.
            holder.button.setOnClickListener(new PinTopClickListener(this, item));
        }
        return convertView;
    }

    public interface DelegateDeleteItem {
            public void reload();
        }
}
