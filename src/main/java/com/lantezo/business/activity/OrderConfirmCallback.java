/*
 * Handles the reply to the order confirmation request. The reply is parsed only for "result" and
 * "code". Success closes every activity tracked by AppInstance, and failure shows the message for
 * the code.
 */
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

  OrderConfirmCallback(OrderConfirmActivity activity, Context context, boolean isProgressShow)
  {
    super(context, isProgressShow);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    // parseResult is enough here because only the status entries are read; the reply carries no
    // payload this callback uses.
    HashMap<String, Object> resultMap = ResponseParser.parseResult(new String(response));
    String result = (String)resultMap.get("result");

    if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
      AppInstance.getInstance().finishAllActivities();
    } else {
      int code = ((Integer)resultMap.get("code")).intValue();
      // Code 11 also shows the login-exit popup; the code's message is always
      // shown.
      if (code == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_order_confirm, null);
        CommonUtils.showLoginExitPopup(activity.context, view,
                0);
      }
      CommonUtils.showMessageByCode(activity, code);
    }
  }

  @Override
  public void onFailure(int statusCode)
  {
    // A transport failure only shows a fixed toast; the status code is not used.
    CommonUtils.showToast(activity, "json failed..");
  }
}
