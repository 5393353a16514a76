/*
 * Defers each load-more request by 500 ms through the activity's handler. After the delay,
 * ClientListLoadMoreTask requests the next customer page.
 */
package com.lantezo.business.activity;

import com.lantezo.business.view.CustomListView;

class ClientListLoadMoreListener
    implements CustomListView.OnLoadMoreListener
{

    final ClientListActivity activity;

    ClientListLoadMoreListener(ClientListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.handler.postDelayed(new ClientListLoadMoreTask(this), 500L);
    }
}
