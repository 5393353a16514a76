/*
 * Works like the intro runnable but launches whatever Intent it was given at construction, then
 * finishes the splash activity; the caller chooses the destination.
 */
package com.lantezo.business.activity;

import android.content.Intent;

class SplashStartRunnable implements Runnable {

    SplashStartRunnable(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    final SplashActivity activity;
    private final Intent intent;

    @Override
    public void run() {
        activity.startActivity(intent);
        activity.finish();
    }
}
