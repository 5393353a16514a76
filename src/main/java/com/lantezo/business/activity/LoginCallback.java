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

  LoginCallback(LoginActivity loginactivity, Context context, boolean flag)
  {
    super(context, flag);
    activity = loginactivity;
  }

  @Override
  public void onSuccess(int i, Header headers[], byte abyte0[])
  {
    HashMap hashmap = ResponseParser.parseUser(new String(abyte0));
    String s = (String)hashmap.get("result");
    if (CommonUtils.isNotEmpty(s) && s.equals("success")) {
      activity.user = ((User)hashmap.get("user"));
      // Status 1 turns push on and 2 turns it off; any other value keeps the saved flag.
      int j = ((Integer)hashmap.get("status")).intValue();
      if (j == 1)
        SharedPrefs.setPushFlag(activity, true);
      else if (j == 2)
        SharedPrefs.setPushFlag(activity, false);
      // The user is saved and marked logged in before the delayed navigation is posted.
      SharedPrefs.saveUser(activity, activity.user);
      SharedPrefs.setUserLogin(activity, true);
      activity.saveUserNamePwd();
      (new Handler()).postDelayed(new LoginNavigateTask(this), 100L);
    } else {
      int k = ((Integer)hashmap.get("code")).intValue();
      CommonUtils.showMessageByCode(activity, k);
    }
  }

  @Override
  public void onFailure(int i)
  {
    CommonUtils.showToast(activity, "login failed..");
  }
}
