/*
 * Click handler that only dismisses the login activity's popup window and leaves the activity
 * itself open.
 */
package com.lantezo.business.activity;

import android.view.View;

class LoginDismissListener
  implements android.view.View.OnClickListener
{
  final LoginActivity activity;

  LoginDismissListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.popupWindow.dismiss();
  }
}
