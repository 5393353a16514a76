package com.lantezo.business.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OrderConfirmKeyListener
  implements DialogInterface.OnKeyListener
{
  final OrderConfirmHandler handler;

  OrderConfirmKeyListener(OrderConfirmHandler handler)
  {
    this.handler = handler;
  }

  /**
   * Returning true for Back consumes it so the dialog stays open; all other keys pass
   * through.
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
