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

  MasterEmployeesCallback(MasterListActivity masterlistactivity, Context context, boolean flag)
  {
    super(context, flag);
    activity = masterlistactivity;
  }

  @Override
  public void onSuccess(int i, Header headers[], byte abyte0[])
  {
    HashMap<String, Object> hashmap = ResponseParser.parseEmployees(new String(abyte0));
    String s = (String)hashmap.get("result");
    if (CommonUtils.isNotEmpty(s) && s.equals("success")) {
      ArrayList arraylist = (ArrayList)hashmap.get("employees");
      // A null or empty list leaves the previous employees and adapter untouched.
      if (arraylist != null && arraylist.size() > 0)
      {
        activity.employees = arraylist;
        // The adapter is rebuilt through the handler, only after employees has been assigned.
        activity.handler.sendEmptyMessage(1);
      }
    } else {
      int j = ((Integer)hashmap.get("code")).intValue();
      // Code 11 also shows the login-exit popup; the code's message is shown on every failure.
      if (j == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_free_set, null);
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
