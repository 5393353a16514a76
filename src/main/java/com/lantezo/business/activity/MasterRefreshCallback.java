/*
 * Handles the reply to a request sent from the master list screen. Only the "result" and "code"
 * entries of the parsed map are used. Success closes every activity tracked by AppInstance.
 * Failure shows the message for the code, with the login-exit popup first for code 11.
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

class MasterRefreshCallback extends JsonResponseHandler
{
  final MasterListActivity activity;

  MasterRefreshCallback(MasterListActivity activity, Context context, boolean isProgressShow)
  {
    super(context, isProgressShow);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    // The reply goes through parseEmployees, but any employee list it contains is never read here.
    HashMap<String, Object> resultMap = ResponseParser.parseEmployees(new String(response));
    String result = (String)resultMap.get("result");
    if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
      // This ends the whole tracked activity stack, not just the master list screen.
      AppInstance.getInstance().finishAllActivities();
    } else {
      int code = ((Integer)resultMap.get("code")).intValue();
      if (code == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_master, null);
        CommonUtils.showLoginExitPopup(activity.context, view,
                0);
      }
      CommonUtils.showMessageByCode(activity, code);
    }
  }

  @Override
  public void onFailure(int statusCode)
  {
    CommonUtils.showToast(activity, "json failed..");
  }
}
