/*
 * Posted runnable that opens IntroductionActivity and then finishes the splash activity, so the
 * splash is removed from the back stack.
 */
package com.lantezo.business.activity;

import android.content.Intent;

class SplashIntroRunnable implements Runnable {

    SplashIntroRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, IntroductionActivity.class));
        activity.finish();
    }
}
