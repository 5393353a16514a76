/*
 * Runnable posted by LoginCallback after a successful login. It opens MainActivity and finishes
 * the login activity, so Back does not return to it.
 */
package com.lantezo.business.activity;

import android.content.Intent;

class LoginNavigateTask
  implements Runnable {

    final LoginCallback callback;

    LoginNavigateTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(callback.activity, MainActivity.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
