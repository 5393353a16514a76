package com.lantezo.business.activity;

import android.view.View;

import com.lantezo.business.entity.Order;

class OrderConfirmItemListener
  implements View.OnClickListener
{
  final OrderConfirmActivity.OrderAdapter holder;
  private final Order order;

  OrderConfirmItemListener(OrderConfirmActivity.OrderAdapter orderadapter, Order order1)
  {
    holder = orderadapter;
    order = order1;
  }

  @Override
  public void onClick(View view)
  {
    // Stores the clicked order's id in pendingCount, then confirms it with the activity's current
    // flag, client, reservation and employee ids.
    holder.activity.pendingCount = order.getId();
    holder.activity.confirmOrder(holder.activity.flag, holder.activity.clientId, holder.activity.reservationId, order.getId(), holder.activity.employeeIds);
  }
}
