/*
 * Answers each swipe-list load-more request by posting an EmployeeListLoadMoreTask on the
 * activity's handler with a 500 ms delay; that task loads the next employee page.
 */
package com.lantezo.business.activity;

import com.lantezo.business.view.SwipeCustomListView;

class EmployeeListLoadMoreListener
    implements SwipeCustomListView.OnSwipeLoadMoreListener
{

    final EmployeeListActivity activity;

    EmployeeListLoadMoreListener(EmployeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.handler.postDelayed(new EmployeeListLoadMoreTask(this), 500L);
    }
}
