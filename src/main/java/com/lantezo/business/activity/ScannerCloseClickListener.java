/*
 * Click handler for the scanner screen's close control; it only calls finish on
 * ScannerListenerActivity.
 */
package com.lantezo.business.activity;

import android.view.View;

class ScannerCloseClickListener implements View.OnClickListener {

    ScannerCloseClickListener(ScannerListenerActivity activity) {
        this.activity = activity;
    }

    final ScannerListenerActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
