/*
 * Reacts to message 1, which ReservationDetailsListHandler sends after appending a page, by
 * calling setAdapter on the activity; other message codes do nothing.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class ReservationDetailsHandler extends Handler {
    ReservationDetailsHandler(ReservationDetailsActivity activity) {
        this.activity = activity;
    }

    final ReservationDetailsActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.setAdapter();
        }
    }
}
