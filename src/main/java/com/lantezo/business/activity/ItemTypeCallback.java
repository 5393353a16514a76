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

/**
 * The type chosen at construction selects the reply. Type 2 is a store-summary reply to a save;
 * any other value is an item-type list load.
 */
class ItemTypeCallback extends JsonResponseHandler
{
  final ItemTypeActivity activity;
  private final int type;

  ItemTypeCallback(ItemTypeActivity itemtypeactivity,
                   Context context, boolean flag, int i)
  {
    super(context, flag);
    activity = itemtypeactivity;
    type = i;
  }

  @Override
  public void onSuccess(int i, Header headers[], byte abyte0[])
  {
    // On success the save path closes the activity instead of redrawing anything.
    if (type == 2)
    {
      HashMap<String, Object> hashmap;
      String s;
      hashmap = ResponseParser.parseStoreSummary(new String(abyte0));
      s = (String)hashmap.get("result");
      if (CommonUtils.isNotEmpty(s) && s.equals("success"))
      {
        activity.finish();
      } else {
        // A non-success reply must carry an integer "code"; unboxing a missing one throws.
        int j = ((Integer)hashmap.get("code")).intValue();
        // Code 11 also shows the login-exit popup; the code's message is shown on every failure.
        if (j == 11) {
          View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_item_type, null);
          CommonUtils.showLoginExitPopup(activity.context, view,
                  0);
        }
        CommonUtils.showMessageByCode(activity, j);
      }
    } else {
      HashMap<String, Object> hashmap2;
      String s2;
      hashmap2 = ResponseParser.parseItemTypes(new String(abyte0));
      s2 = (String)hashmap2.get("result");
      if (CommonUtils.isNotEmpty(s2) && s2.equals("success"))
      {
        // Replaces the whole list instead of appending, then redraws it.
        activity.storeItems = ((ArrayList)hashmap2.get("itemtypes"));
        activity.refreshItems();
      } else {
        int k = ((Integer)hashmap2.get("code")).intValue();
        if (k == 11) {
          View view2 = LayoutInflater.from(activity.context).inflate(R.layout.activity_edit_item_type, null);
          CommonUtils.showLoginExitPopup(activity.context, view2,
                  0);
        }
        CommonUtils.showMessageByCode(activity, k);
      }
    }
  }

  @Override
  public void onFailure(int i)
  {
    CommonUtils.showToast(activity, "json failed..");
  }
}
