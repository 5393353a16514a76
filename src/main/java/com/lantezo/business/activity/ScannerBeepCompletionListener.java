package com.lantezo.business.activity;

import android.media.MediaPlayer;

/**
 * Rewinds the beep player after each playback so the same MediaPlayer can play it again.
 */
class ScannerBeepCompletionListener implements MediaPlayer.OnCompletionListener {

    ScannerBeepCompletionListener(ScannerListenerActivity activity) {
        this.activity = activity;
    }

    final ScannerListenerActivity activity;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When the beep has finished playing,
        // rewind to queue up another one.
        mediaPlayer.seekTo(0);
    }
}
