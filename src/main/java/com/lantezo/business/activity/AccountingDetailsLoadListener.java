/*
 * Bridges the list view's load-more callback to AccountingDetailsActivity by posting an
 * AccountingDetailsRefreshRunnable on the activity's handler after a 500 ms delay.
 */
package com.lantezo.business.activity;

import com.lantezo.business.view.CustomListView;

class AccountingDetailsLoadListener implements CustomListView.OnLoadMoreListener {

    AccountingDetailsLoadListener(AccountingDetailsActivity activity) {
        this.activity = activity;
    }

    final AccountingDetailsActivity activity;

    @Override
    public void onLoadMore() {
        activity.handler.postDelayed(new AccountingDetailsRefreshRunnable(this), 500);
    }
}
