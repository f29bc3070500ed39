/*
 * Shows the chat group list. onCreate sends an asynchronous GET for social/chat/groups on
 * ServiceHost.URLHOST and hands the pending response to ChatGroupListLoadTask. initView only
 * inflates the chat_room_list layout, and initActionBar sets the title.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http2.HTTPClient;
import com.eldatro.gamecenter.http2.HTTPClientFactory;
import com.eldatro.gamecenter.http2.request.HttpRequest;
import com.eldatro.gamecenter.util.LOG;

public class ChatGroupListFragment extends HostFragment
  implements View.OnClickListener
{
  static LOG logger = LOG.get(ChatGroupListFragment.class);

  public static ChatGroupListFragment newInstance()
  {
    ChatGroupListFragment fragment = new ChatGroupListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The request is sent in onCreate, before initView has built the view, so the response can
    // arrive before the layout exists.
    HTTPClient.FutureResponse futureResponse = HTTPClientFactory.get().executeAsync(new HttpRequest.Get(ServiceHost.URLHOST + "social/chat/groups", null));
    new ChatGroupListLoadTask(this, futureResponse).execute(new Void[0]);
  }

  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.mCurrentView = inflater.inflate(R.layout.chat_room_list, null);
    return this.mCurrentView;
  }

  public void initActionBar()
  {
    super.initActionBar();
    ((TextView)this.mActionBar.findViewById(R.id.title)).setText(R.string.chat_room_title);
  }
}
