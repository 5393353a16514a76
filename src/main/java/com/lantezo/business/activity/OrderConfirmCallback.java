package com.lantezo.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lantezo.business.parser.ResponseParser;
import com.lantezo.business.application.AppInstance;
import com.lantezo.business.net.JsonResponseHandler;
import com.lantezo.business.utils.CommonUtils;
import com.lantezo.xms.R;

import java.util.HashMap;

import org.apache.http.Header;

class OrderConfirmCallback extends JsonResponseHandler
{
  final OrderConfirmActivity activity;

  OrderConfirmCallback(OrderConfirmActivity orderconfirmactivity, Context context, boolean flag)
  {
    super(context, flag);
    activity = orderconfirmactivity;
  }

  @Override
  public void onSuccess(int i, Header headers[], byte abyte0[])
  {
    HashMap<String, Object> hashmap = ResponseParser.parseResult(new String(abyte0));
    String s = (String)hashmap.get("result");

    // On success, closes every activity tracked by AppInstance.
    if (CommonUtils.isNotEmpty(s) && s.equals("success")) {
      AppInstance.getInstance().finishAllActivities();
    } else {
      int j = ((Integer)hashmap.get("code")).intValue();
      // Code 11 also shows the login-exit popup, using context3; the code's message is always
      // shown.
      if (j == 11) {
        View view = LayoutInflater.from(activity.context3).inflate(R.layout.activity_order_confirm, null);
        CommonUtils.showLoginExitPopup(activity.context3, view,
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
