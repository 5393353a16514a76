/*
 * Main-thread Handler that drives the order confirmation progress dialog. What 1 shows the dialog
 * with a waiting-for-customer title. What 2 closes it and, if the message data holds a complete
 * result, opens the confirmation result popup. What 3 closes it and opens the timeout popup.
 */
package com.lantezo.business.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lantezo.business.utils.CommonUtils;

class OrderConfirmHandler extends Handler
{
  final OrderConfirmActivity activity;

  OrderConfirmHandler(OrderConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Created on the first message and kept on the activity for reuse; touches outside it do not
    // dismiss it.
    if (activity.progressDialog == null) {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setCanceledOnTouchOutside(false);
    }
    // Set again on every message; the key listener consumes Back, so the user cannot close the
    // dialog with it.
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
      Bundle resultBundle = message.getData();
      if (resultBundle != null) {
        String orderNo = resultBundle.getString("orderNo");
        String itemName = resultBundle.getString("itemName");
        int orderId = resultBundle.getInt("orderId");
        int orderType = resultBundle.getInt("orderType");
        // All four values must be present and positive. For example, an orderId of 0, which getInt
        // returns when the key is absent, skips the popup without any message.
        if (CommonUtils.isNotEmpty(orderNo) && CommonUtils.isNotEmpty(itemName) && orderId > 0 && orderType > 0)
          activity.showConfirmResultPopup(orderNo, itemName, orderId, orderType);
      }
      break;
    case 3:
      activity.progressDialog.cancel();
      activity.progressDialog.dismiss();
      Bundle timeoutBundle = message.getData();
      if (timeoutBundle != null) {
        String orderNo = timeoutBundle.getString("orderNo");
        String itemName = timeoutBundle.getString("itemName");
        // Unlike what 2, the timeout popup is shown even when orderNo or itemName is null.
        activity.showTimeoutPopup(orderNo, itemName);
      }
      break;
    }
  }
}
