/*
 * Popup button handler that stops the service when serviceIntent is set and dismisses the popup.
 * For order type 1 it also removes the order with the given id from the activity's list, saves the
 * shortened list and redraws it, and closes every tracked activity once the list is empty.
 */
package com.lantezo.business.activity;

import android.view.View;

import com.lantezo.business.application.AppInstance;
import com.lantezo.business.entity.Order;
import com.lantezo.business.utils.SharedPrefs;

class OrderConfirmRemoveListener
  implements View.OnClickListener
{
  final OrderConfirmActivity activity;
  private final int orderType;
  private final int orderId;

  OrderConfirmRemoveListener(OrderConfirmActivity activity, int orderType, int orderId)
  {
    this.activity = activity;

    this.orderType = orderType;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View view)
  {
    if (activity.serviceIntent != null)
      activity.stopService(activity.serviceIntent);
    activity.popupWindow.dismiss();
    // Any other order type only stops the service and dismisses the popup; the list is left
    // untouched.
    if (orderType == 1)
    {
      for (int i = 0; i < activity.orders.size(); i++)
      {
        Order order = activity.orders.get(i);
        if (orderId == order.getId())
        {
          activity.orders.remove(i);
          SharedPrefs.saveOrders(activity.context, activity.orders);
          // Stops after the first match, so with duplicate ids only one entry is removed; the list
          // is saved only when an entry was removed.
          break;
        }
      }
      activity.updateOrders(activity.orders);
      // Runs even when no id matched, so an already empty list still closes the tracked
      // activities.
      if (activity.orders.size() == 0)
        AppInstance.getInstance().finishAllActivities();
    }
  }
}
