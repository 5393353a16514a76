/*
 * Cancel button of the confirmation popup. It stops the activity's service when serviceIntent is
 * set, then dismisses the popup and leaves the activity open.
 */
package com.lantezo.business.activity;

import android.view.View;

class OrderConfirmCancelListener
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;

  OrderConfirmCancelListener(OrderConfirmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (activity.serviceIntent != null)
      activity.stopService(activity.serviceIntent);
    activity.popupWindow.dismiss();
  }
}
