/*
 * Calls refreshView for message 1, which FreeSettingsResponseHandler posts after each successful
 * reply; any other message has no effect here.
 */
package com.lantezo.business.activity;

import android.os.Handler;
import android.os.Message;

class FreeSettingsHandler extends Handler
{

    final FreeSettingsActivity activity;

    FreeSettingsHandler(FreeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(message.what == 1)
            activity.refreshView();
    }
}
