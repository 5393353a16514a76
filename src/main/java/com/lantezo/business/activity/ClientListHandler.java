package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantezo.xms.R;

class ClientListHandler extends Handler
{

    final ClientListActivity activity;

    ClientListHandler(ClientListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Counts are refreshed on every message, whichever state follows.
        activity.refreshCounts();
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.rlListPart.getLayoutParams();
        // The list state puts the list part below rl_client_list and shows the list. The no-client
        // state hides rl_client_list, so the list part is anchored to the top bar and the empty
        // view is shown.
        if(message.what == ClientListActivity.PAGE_STATE_LIST)
        {
            layoutparams.addRule(RelativeLayout.BELOW, R.id.rl_client_list);
            activity.rlListPart.setLayoutParams(layoutparams);
            activity.listView.setVisibility(View.VISIBLE);
            activity.llNoClient.setVisibility(View.GONE);
            activity.rlClientList.setVisibility(View.VISIBLE);
        } else
        if(message.what == ClientListActivity.PAGE_STATE_NO_CLIENT)
        {
            layoutparams.addRule(RelativeLayout.BELOW, R.id.rl_client_list_topbar);
            activity.rlListPart.setLayoutParams(layoutparams);
            activity.rlClientList.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.llNoClient.setVisibility(View.VISIBLE);
        }
    }
}
