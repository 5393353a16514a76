/*
 * Click handler for one order row. It stores the row's order id in the activity's pendingCount,
 * then sends a confirmation request with the activity's flag, clientId, reservationId and
 * employeeIds together with that order id.
 */
package com.lantezo.business.activity;

import android.view.View;

import com.lantezo.business.entity.Order;

class OrderConfirmItemListener
  implements View.OnClickListener
{
  final OrderConfirmActivity.OrderAdapter adapter;
  private final Order order;

  OrderConfirmItemListener(OrderConfirmActivity.OrderAdapter adapter, Order order)
  {
    this.adapter = adapter;
    this.order = order;
  }

  @Override
  public void onClick(View view)
  {
    adapter.activity.pendingCount = order.getId();
    adapter.activity.confirmOrder(adapter.activity.flag, adapter.activity.clientId, adapter.activity.reservationId, order.getId(), adapter.activity.employeeIds);
  }
}
