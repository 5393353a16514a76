/*
 * Main-thread Handler for the master list screen. Only a message with what 1 calls initAdapter;
 * other values do nothing beyond the base handling.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class MasterListHandler extends Handler
{
  final MasterListActivity activity;

  MasterListHandler(MasterListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 1)
      activity.initAdapter();
  }
}
