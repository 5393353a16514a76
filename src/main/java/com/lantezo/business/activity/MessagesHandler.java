package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class MessagesHandler extends Handler
{
  final MessagesActivity activity;

  MessagesHandler(MessagesActivity messagesactivity)
  {
    activity = messagesactivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // The adapter is rebuilt for every message. Message 1 shows the list and hides the empty
    // layout; 2 does the reverse (0 is VISIBLE, 8 is GONE).
    activity.initAdapter();
    if (message.what == 1)
    {
      activity.listView.setVisibility(0);
      activity.noMessageLayout.setVisibility(8);
    } else {
      if (message.what == 2)
      {
        activity.listView.setVisibility(8);
        activity.noMessageLayout.setVisibility(0);
      }
    }
  }
}
