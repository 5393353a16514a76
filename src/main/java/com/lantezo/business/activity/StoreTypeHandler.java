/*
 * On message 10, which StoreTypeRequestHandler sends after the type list arrives, it builds the
 * type buttons; other message codes are ignored.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class StoreTypeHandler extends Handler {
    StoreTypeHandler(StoreTypeActivity activity) {
        this.activity = activity;
    }

    final StoreTypeActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10) {
            activity.populateTypeButtons();
        }
    }
}
