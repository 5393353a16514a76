/*
 * Main-thread Handler for the accounting details screen: a message whose what is 1 makes the
 * activity rebuild its adapter, and any other value is ignored.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class AccountingDetailsHandler extends Handler
{
  final AccountingDetailsActivity activity;

  AccountingDetailsHandler(AccountingDetailsActivity activity)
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
