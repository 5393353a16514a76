package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

class MyMessagesCallback extends JsonResponseHandler
{
  final MyActivity activity;

  MyMessagesCallback(MyActivity myactivity, Context context, boolean flag)
  {
    super(context, flag);
    activity = myactivity;
  }

  @Override
  public void onSuccess(int i, Header aheader[], byte abyte0[])
  {
    HashMap<String, Object> hashmap = ResponseParser.parseMessages(new String(abyte0));
    String s = (String)hashmap.get("result");
    if (CommonUtils.isNotEmpty(s) && s.equals("success")) {
      ArrayList arraylist = (ArrayList)hashmap.get("messages");
      // The list is replaced and redrawn only when the reply is non-empty.
      if (arraylist != null && arraylist.size() > 0) {
        activity.messages = arraylist;
        activity.initAdapter((Long) hashmap.get("now"));
      }
    } else {
      int j = ((Integer)hashmap.get("code")).intValue();
      // Code 11 also shows the login-exit popup; the code's message is shown on every failure.
      if (j == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_message, null);
        CommonUtils.showLoginExitPopup(activity.context, view,
                0);
      }
      CommonUtils.showMessageByCode(activity, j);
    }
  }

  @Override
  public void onFailure(int i)
  {
    CommonUtils.showToast(activity, "json failed..");
  }
}
