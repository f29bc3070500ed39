/*
 * Lists a group's threads with a button on each row that pins or unpins it, on top of
 * LoadingAdapterV2's paging and loading row. getView fills each row from its Thread and attaches a
 * PinThreadClickListener bound to that thread and holder. requestPinThread sends an HTTP PUT
 * through the activity's client to the thread's pin endpoint, carrying the opposite of the current
 * pin state, and PinThreadHandler receives the reply.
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

public class PinThreadListAdapter<T extends IList> extends LoadingAdapterV2 {
	DelegateDeleteItem deleteDelegate;
	BaseFragmentActivity activity;
	public static interface DelegateDeleteItem{
		void reload();
	}

	/**
	 * Send the request that toggles the pin state of the thread
	 */
	static void requestPinThread(PinThreadListAdapter adapter, com.eldatro.gamecenter.model.group.Thread thread,
			Button button) {
		try {
			// The body is "true" when the thread is unpinned and "false" when it is pinned, so
			// each request flips the state; the thread and button go to the handler for the
			// response.
			adapter.activity.getHttpClient().put(adapter.activity,
					ServiceHost.getInstance().getPinThread(thread.thread_id),
					new String(!thread.bIsPin ? "true" : "false"),
					new PinThreadHandler(adapter, String.class, thread, button));
		} catch (Exception e) {
			// Any exception from building or sending the request is only printed; nothing reaches
			// the caller or the row.
			e.printStackTrace();
		}
	}
	
	/**
	 * The base constructor rejects a null list with IllegalArgumentException before the activity
	 * and delegate are stored.
	 */
	public PinThreadListAdapter(BaseFragmentActivity activity,DelegateDeleteItem deleteDelegate,final IList list) {
		super(list);
		this.activity=activity;
		this.deleteDelegate=deleteDelegate;
	}
	
	@Override
	public void appendAll(List<? extends IItem> list) {
		super.appendAll(list);
	}
	
	@Override
	public View getView(int position, View convertView) {
		PinThreadViewHolder holder = null;

		// A convertView without a holder tag, such as the base class's loading view, is not
		// reused; a new row is inflated instead.
		if (convertView == null || convertView.getTag() == null) {
			holder = new PinThreadViewHolder();

			convertView = mInflater.inflate(R.layout.ut_threads_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.thread_item_content);
			holder.button = (Button) convertView.findViewById(R.id.pin_thread_button);
			holder.subtitle=(TextView)convertView.findViewById(R.id.thread_item_replycount);

			convertView.setTag(holder);
		} else {
			holder = (PinThreadViewHolder) convertView.getTag();
		}

		//  set data of view
		com.eldatro.gamecenter.model.group.Thread thread=(com.eldatro.gamecenter.model.group.Thread)getItem(position);

		// A null thread leaves the row showing whatever a recycled holder last held.
		if(thread!=null){
			GPlusLogUtil.d("CircleListAdapter", "position: ",position ," title: ", thread.title," bBusy: ",isBusy());
			holder.title.setText(thread.title);
			holder.subtitle.setText(StringUtil.formatReplyNum( thread.getReply_count()));
			if(!thread.bIsPin)
				holder.button.setText(R.string.pin_thread);
			else 
				holder.button.setText(R.string.unpin_thread);

			// The button is tagged with the thread id and gets a new listener on each bind, so a
			// recycled row never keeps the previous thread's listener.
			holder.button.setTag(thread.getThread_id());
			holder.button.setOnClickListener(new PinThreadClickListener(this,thread,holder));
		}

		return convertView;
	}

}
