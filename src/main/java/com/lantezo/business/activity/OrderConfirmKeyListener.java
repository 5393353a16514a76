package com.lantezo.business.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OrderConfirmKeyListener
  implements DialogInterface.OnKeyListener
{
  final OrderConfirmHandler handler;

  OrderConfirmKeyListener(OrderConfirmHandler orderconfirmhandler)
  {
    handler = orderconfirmhandler;
  }

  /**
   * Key code 4 is Back. Returning true consumes it so the dialog stays open; all other keys pass
   * through.
   */
  @Override
  public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
  {
    boolean flag;
    if (i == 4)
      flag = true;
    else
      flag = false;
    return flag;
  }
}
