/*
 * Bridges the list view's load-more callback to ReservationDetailsActivity by posting a
 * ReservationDetailsLoadTask on the activity's handler after a 500 ms delay.
 */
package com.lantezo.business.activity;

import com.lantezo.business.view.CustomListView;

class ReservationDetailsLoadListener implements CustomListView.OnLoadMoreListener {

    ReservationDetailsLoadListener(ReservationDetailsActivity activity) {
        this.activity = activity;
    }

    final ReservationDetailsActivity activity;

    @Override
    public void onLoadMore() {
        activity.handler.postDelayed(new ReservationDetailsLoadTask(this), 500);
    }
}
