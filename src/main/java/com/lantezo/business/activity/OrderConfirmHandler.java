package com.lantezo.business.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lantezo.business.utils.CommonUtils;

/**
 * Drives the waiting dialog: 1 shows it, 2 closes it and shows the result popup, 3 closes it and
 * shows the timeout popup.
 */
class OrderConfirmHandler extends Handler
{
  final OrderConfirmActivity activity;

  OrderConfirmHandler(OrderConfirmActivity orderconfirmactivity)
  {
    activity = orderconfirmactivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // One dialog is created lazily and reused across messages.
    if (activity.progressDialog == null) {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setCanceledOnTouchOutside(false);
    }
    // The key listener is set again on every message, so Back never closes the dialog.
    activity.progressDialog.setOnKeyListener(new OrderConfirmKeyListener(this));
    switch (message.what)
    {
    case 1:
      activity.progressDialog.setTitle("等待顾客确认中...");
      activity.progressDialog.show();
      break;
    case 2:
      activity.progressDialog.cancel();
      activity.progressDialog.dismiss();
      Bundle bundle2 = message.getData();
      if (bundle2 != null) {
        String s = bundle2.getString("orderNo");
        String s1 = bundle2.getString("itemName");
        int i = bundle2.getInt("orderId");
        int j = bundle2.getInt("orderType");
        // The result popup needs a non-empty order number, a non-empty item name, and a positive
        // id and type. Otherwise only the dialog closes.
        if (CommonUtils.isNotEmpty(s) && CommonUtils.isNotEmpty(s1) && i > 0 && j > 0)
          activity.showConfirmResultPopup(s, s1, i, j);
      }
      break;
    case 3:
      activity.progressDialog.cancel();
      activity.progressDialog.dismiss();
      Bundle bundle1 = message.getData();
      if (bundle1 != null) {
        String s2 = bundle1.getString("orderNo");
        String s3 = bundle1.getString("itemName");
        // The timeout popup is shown even when either string is null.
        activity.showTimeoutPopup(s2, s3);
      }
      break;
    }
  }
}
