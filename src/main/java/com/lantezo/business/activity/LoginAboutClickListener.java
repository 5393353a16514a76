/*
 * Click handler in the login screen's popup that closes the popup and then opens AboutActivity
 * with a boolean extra "flag" set to false.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.view.View;

class LoginAboutClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  LoginAboutClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.popupWindow.dismiss();
    Intent intent = new Intent(activity, AboutActivity.class);
    intent.putExtra("flag", false);
    activity.startActivity(intent);
  }
}
