/*
 * Runs on the activity's handler once the delay passes: it reloads the accounting details, then
 * tells the list view that the load-more step has finished.
 */
package com.lantezo.business.activity;

class AccountingDetailsRefreshRunnable implements Runnable {

    AccountingDetailsRefreshRunnable(AccountingDetailsLoadListener listener) {
        this.listener = listener;
    }

    final AccountingDetailsLoadListener listener;

    @Override
    public void run() {
        listener.activity.loadAccountingDetails();
        listener.activity.listView.onLoadMoreComplete();
    }
}
