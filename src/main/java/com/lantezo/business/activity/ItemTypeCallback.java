/*
 * Handles the server's JSON reply for the item-type screen in one of two modes, chosen by the type
 * passed in. With type 2 the reply is parsed as a store summary, and success closes the activity.
 * With any other type it is parsed as an item-type list, and success replaces storeItems and calls
 * refreshItems. In both modes a failed result shows the message for its code, and code 11 shows
 * the login-exit popup first.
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

class ItemTypeCallback extends JsonResponseHandler
{
  final ItemTypeActivity activity;
  /**
   * Selects both the parser and the success action; only 2 is special, and every other value takes
   * the item-type list path.
   */
  private final int type;

  ItemTypeCallback(ItemTypeActivity activity,
                   Context context, boolean isProgressShow, int type)
  {
    super(context, isProgressShow);
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    if (type == 2)
    {
      HashMap<String, Object> resultMap;
      String result;
      resultMap = ResponseParser.parseStoreSummary(new String(response));
      result = (String)resultMap.get("result");
      if (CommonUtils.isNotEmpty(result) && result.equals("success"))
      {
        activity.finish();
      } else {
        // A non-success reply must carry an Integer under "code"; if it is absent, the unboxing
        // throws.
        int code = ((Integer)resultMap.get("code")).intValue();
        if (code == 11) {
          View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_item_type, null);
          CommonUtils.showLoginExitPopup(activity.context, view,
                  0);
        }
        CommonUtils.showMessageByCode(activity, code);
      }
    } else {
      HashMap<String, Object> resultMap;
      String result;
      resultMap = ResponseParser.parseItemTypes(new String(response));
      result = (String)resultMap.get("result");
      if (CommonUtils.isNotEmpty(result) && result.equals("success"))
      {
        // Replaces the list reference rather than merging, so refreshItems sees only this reply's
        // item types.
        activity.storeItems = ((ArrayList)resultMap.get("itemtypes"));
        activity.refreshItems();
      } else {
        int code = ((Integer)resultMap.get("code")).intValue();
        if (code == 11) {
          View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_item_type, null);
          CommonUtils.showLoginExitPopup(activity.context, view,
                  0);
        }
        CommonUtils.showMessageByCode(activity, code);
      }
    }
  }

  @Override
  public void onFailure(int statusCode)
  {
    CommonUtils.showToast(activity, "json failed..");
  }
}
