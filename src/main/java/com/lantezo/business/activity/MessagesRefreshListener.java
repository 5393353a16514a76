/*
 * Load-more listener for the messages list. It waits 500 ms on the activity's handler, then runs
 * MessagesRefreshTask to fetch the next page.
 */
package com.lantezo.business.activity;

import com.lantezo.business.view.CustomListView;

class MessagesRefreshListener
  implements CustomListView.OnLoadMoreListener
{
  final MessagesActivity activity;

  MessagesRefreshListener(MessagesActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadMore()
  {
    activity.handler.postDelayed(new MessagesRefreshTask(this), 500L);
  }
}
