/*
 * Handles the employee list reply for the master list screen. A successful, non-empty list is
 * stored on the activity, and message 1 goes to its handler, which rebuilds the adapter on the
 * main thread. An empty or missing list leaves the screen as it was. A failure shows the code's
 * message, preceded by the login-exit popup when the code is 11.
 */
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

class MasterEmployeesCallback extends JsonResponseHandler
{
  final MasterListActivity activity;

  MasterEmployeesCallback(MasterListActivity activity, Context context, boolean isProgressShow)
  {
    super(context, isProgressShow);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    HashMap<String, Object> resultMap = ResponseParser.parseEmployees(new String(response));
    String result = (String)resultMap.get("result");
    if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
      ArrayList employees = (ArrayList)resultMap.get("employees");
      // A null or empty list is not stored, so the previously shown employees stay in place and no
      // redraw is requested.
      if (employees != null && employees.size() > 0)
      {
        activity.employees = employees;
        // MasterListHandler acts only on what 1; initAdapter then reads the employees field set
        // just above.
        activity.handler.sendEmptyMessage(1);
      }
    } else {
      int code = ((Integer)resultMap.get("code")).intValue();
      if (code == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_free_set, null);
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
