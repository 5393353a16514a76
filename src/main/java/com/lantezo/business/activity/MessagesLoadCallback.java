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

class MessagesLoadCallback extends JsonResponseHandler
{
  final MessagesActivity activity;

  MessagesLoadCallback(MessagesActivity messagesactivity, Context context, boolean flag)
  {
    super(context, flag);
    activity = messagesactivity;
  }

  @Override
  public void onSuccess(int i, Header headers[], byte abyte0[])
  {
    HashMap<String, Object> hashmap = ResponseParser.parseMessages(new String(abyte0));
    String s = (String)hashmap.get("result");
    if (CommonUtils.isNotEmpty(s) && s.equals("success")) {
      ArrayList arraylist = (ArrayList)hashmap.get("messages");
      // "now" is stored as lastMessageId on every success, even when no messages came back.
      activity.lastMessageId = ((Long)hashmap.get("now"));
      if (arraylist != null && arraylist.size() > 0)
      {
        MessagesActivity messagesactivity = activity;
        // The page advances only when this batch is non-empty.
        messagesactivity.page = 1 + messagesactivity.page;
        // Fewer than 10 items marks the end. Example: 7 items turn load-more off, while exactly 10
        // keep it on.
        if (arraylist.size() < 10)
        {
          activity.listView.setCanLoadMore(false);
          activity.listView.hideLoadingFooter();
          activity.listView.setNoMoreData(true);
        } else {
          activity.listView.setCanLoadMore(true);
          activity.listView.setAutoLoadMore(true);
          activity.listView.setShowFooter(true);
        }
        // Appends, so earlier pages stay in the list.
        activity.messages.addAll(arraylist);
      } else {
        // an empty page past the last row ends the paging too
        activity.listView.setCanLoadMore(false);
        activity.listView.setNoMoreData(true);
      }
      // Message 1 is sent on every success, whether or not the batch was empty.
      activity.handler.sendEmptyMessage(1);
    } else {
      int j = ((Integer)hashmap.get("code")).intValue();
      // Code 5 switches to the empty layout via message 2; its message is still shown below.
      if (j == 5)
        activity.handler.sendEmptyMessage(2);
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
