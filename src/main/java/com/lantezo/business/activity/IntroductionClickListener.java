/*
 * On a click, opens MainActivity when SharedPrefs reports a logged-in user and LoginActivity
 * otherwise. It then finishes the introduction, which takes that screen off the back stack.
 */
package com.lantezo.business.activity;

import android.content.Intent;
import android.view.View;

import com.lantezo.business.utils.SharedPrefs;

class IntroductionClickListener
    implements android.view.View.OnClickListener
{

    final IntroductionActivity activity;

    IntroductionClickListener(IntroductionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        if(SharedPrefs.isUserLogin(activity))
            intent.setClass(activity, MainActivity.class);
        else
            intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
