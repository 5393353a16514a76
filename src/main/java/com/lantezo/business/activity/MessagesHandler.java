/*
 * Main-thread Handler for the messages screen that rebuilds the adapter on every message and then
 * switches views. What 1 shows the list and hides the empty placeholder, what 2 does the reverse,
 * and other values change no visibility.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessagesHandler extends Handler
{
  final MessagesActivity activity;

  MessagesHandler(MessagesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    activity.initAdapter();
    if (message.what == 1)
    {
      activity.listView.setVisibility(View.VISIBLE);
      activity.noMessageLayout.setVisibility(View.GONE);
    } else {
      if (message.what == 2)
      {
        activity.listView.setVisibility(View.GONE);
        activity.noMessageLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
