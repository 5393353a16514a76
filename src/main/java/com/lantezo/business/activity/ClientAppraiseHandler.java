/*
 * Redraws the tag buttons on every message, then switches between the list and the no-appraisal
 * view. Message 1 shows the list, message 0 shows the empty view, and any other value only redraws
 * the tags.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClientAppraiseHandler extends Handler
{
    final ClientAppraiseActivity activity;

    ClientAppraiseHandler(ClientAppraiseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.refreshTagButtons();
        if(message.what == 1)
        {
            // Prints a debug line to standard output.
            System.out.println("tag刷新数据");
            activity.listView.setVisibility(View.VISIBLE);
            activity.llNoAppraise.setVisibility(View.GONE);
        } else
        if(message.what == 0)
        {
            activity.listView.setVisibility(View.GONE);
            activity.llNoAppraise.setVisibility(View.VISIBLE);
        }
    }
}
