/*
 * Close button of the confirmation popup. It stops the service when serviceIntent is set,
 * dismisses the popup, and then closes every activity tracked by AppInstance.
 */
package com.lantezo.business.activity;

import android.view.View;

import com.lantezo.business.application.AppInstance;

class OrderConfirmCloseListener
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmCloseListener(OrderConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (activity.serviceIntent != null)
      activity.stopService(activity.serviceIntent);
    activity.popupWindow.dismiss();
    AppInstance.getInstance().finishAllActivities();
  }
}
