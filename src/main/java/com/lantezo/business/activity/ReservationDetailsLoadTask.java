/*
 * Runs on the activity's handler once the delay passes: it requests the next reservations page,
 * then tells the list view that load-more has finished.
 */
package com.lantezo.business.activity;

class ReservationDetailsLoadTask implements Runnable {
    ReservationDetailsLoadTask(ReservationDetailsLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadReservations();
        listener.activity.listView.onLoadMoreComplete();
    }

    final ReservationDetailsLoadListener listener;
}
