/*
 * Calls showStoreInfo on message 1, which StoreInfoLoadHandler sends once the store info is stored
 * on the activity; other message codes are ignored.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class StoreInfoHandler extends Handler {
    StoreInfoHandler(StoreInfoActivity activity) {
        this.activity = activity;
    }

    final StoreInfoActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.showStoreInfo();
        }
    }
}
