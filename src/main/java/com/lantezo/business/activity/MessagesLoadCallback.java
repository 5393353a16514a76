/*
 * Handles one page of the messages list. A successful reply records "now" as lastMessageId,
 * appends the page to the activity's messages and sets the list's load-more state from the page
 * size. It then sends what 1, so the handler redraws and shows the list. A failure sends what 2
 * for code 5, which switches to the empty placeholder, and always shows the code's message.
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

class MessagesLoadCallback extends JsonResponseHandler
{
  final MessagesActivity activity;

  MessagesLoadCallback(MessagesActivity activity, Context context, boolean isProgressShow)
  {
    super(context, isProgressShow);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] response)
  {
    HashMap<String, Object> resultMap = ResponseParser.parseMessages(new String(response));
    String result = (String)resultMap.get("result");
    if (CommonUtils.isNotEmpty(result) && result.equals("success")) {
      ArrayList messages = (ArrayList)resultMap.get("messages");
      // Stored on every success, even when the page is empty.
      activity.lastMessageId = ((Long)resultMap.get("now"));
      if (messages != null && messages.size() > 0)
      {
        // The page counter advances only when rows arrived.
        activity.page++;
        // Ten rows count as a full page. For example, 7 rows turn load-more off and show the
        // no-more-data state, while exactly 10 keep auto load-more and the footer on.
        if (messages.size() < 10)
        {
          activity.listView.setCanLoadMore(false);
          activity.listView.hideLoadingFooter();
          activity.listView.setNoMoreData(true);
        } else {
          activity.listView.setCanLoadMore(true);
          activity.listView.setAutoLoadMore(true);
          activity.listView.setShowFooter(true);
        }
        activity.messages.addAll(messages);
      } else {
        // an empty page past the last row ends the paging too
        activity.listView.setCanLoadMore(false);
        activity.listView.setNoMoreData(true);
      }
      // Sent even for an empty page, so the list stays visible rather than the placeholder.
      activity.handler.sendEmptyMessage(1);
    } else {
      int code = ((Integer)resultMap.get("code")).intValue();
      if (code == 5)
        activity.handler.sendEmptyMessage(2);
      if (code == 11) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.activity_message, null);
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
