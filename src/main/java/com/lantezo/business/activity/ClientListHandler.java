package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantezo.xms.R;

class ClientListHandler extends Handler
{

    final ClientListActivity activity;

    ClientListHandler(ClientListActivity clientlistactivity)
    {
        activity = clientlistactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Counts are refreshed on every message, whichever state follows.
        activity.refreshCounts();
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.rlListPart.getLayoutParams();
        // State A puts the list part below rl_client_list and shows the list. State B hides
        // rl_client_list, so the list part is anchored to the top bar and the empty view is shown.
        if(message.what == ClientListActivity.PAGE_STATE_A)
        {
            // Rule 3 is RelativeLayout.BELOW.
            layoutparams.addRule(3, R.id.rl_client_list);
            activity.rlListPart.setLayoutParams(layoutparams);
            activity.listView.setVisibility(View.VISIBLE);
            activity.llNoClient.setVisibility(View.GONE);
            activity.rlClientList.setVisibility(View.VISIBLE);
        } else
        if(message.what == ClientListActivity.PAGE_STATE_B)
        {
            layoutparams.addRule(3, R.id.rl_client_list_topbar);
            activity.rlListPart.setLayoutParams(layoutparams);
            activity.rlClientList.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.llNoClient.setVisibility(View.VISIBLE);
        }
    }
}
