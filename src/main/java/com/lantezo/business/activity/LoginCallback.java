/*
 * Callback for the login request. The reply is parsed into a map, and its "result" entry decides
 * between storing the session and showing the error message for "code". The screen change is
 * handed to LoginNavigateTask, which starts MainActivity and finishes the login activity.
 */
package com.lantezo.business.activity;

import android.content.Context;
import android.os.Handler;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.entity.User;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.business.utils.SharedPrefs;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * On success, stores the user, push preference, login state and the typed account and password, then
 * opens the main screen after a 100 ms delay.
 */
class LoginCallback extends JsonResponseHandler
{
  final LoginActivity activity;

  LoginCallback(LoginActivity activity, Context context, boolean isProgressShow)
  {
    super(context, isProgressShow);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    HashMap resultMap = ResponseParser.parseUser(new String(response));
    String result = (String)resultMap.get("result");
    if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
      activity.user = ((User)resultMap.get("user"));
      // Status 1 turns the push flag on and 2 turns it off; any other value leaves the stored flag
      // as it was.
      int status = ((Integer)resultMap.get("status")).intValue();
      if (status == 1)
        SharedPrefs.setPushFlag(activity, true);
      else if (status == 2)
        SharedPrefs.setPushFlag(activity, false);
      // All preference writes happen here, in order, before the navigation task is even posted.
      SharedPrefs.saveUser(activity, activity.user);
      SharedPrefs.setUserLogin(activity, true);
      activity.saveUserNamePwd();
      (new Handler()).postDelayed(new LoginNavigateTask(this), 100L);
    } else {
      // A failed login only shows the code's message; unlike the other callbacks, code 11 gets no
      // login-exit popup here.
      int code = ((Integer)resultMap.get("code")).intValue();
      CommonUtils.showMessageByCode(activity, code);
    }
  }

  @Override
  public void onFailure(int statusCode)
  {
    CommonUtils.showToast(activity, "login failed..");
  }
}
