/*
 * Loops on the calling thread, polling the clock without sleeping. Past 3000 ms it sends message 1
 * to the fragment's handler, and past 4000 ms it sends message 2 and returns.
 */
package com.lantezo.business.fragment;

class SettingProgressTask implements Runnable {
	
	final SettingFragment fragment;

	SettingProgressTask(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		boolean isShowProgress = true;
		// after 3 s update the dialog message, after 4 s dismiss it
		while(true){
			endTime = System.currentTimeMillis();
			if(endTime-startTime>3000){
				if(isShowProgress){
					fragment.handler.sendEmptyMessage(1);
					// Clearing the flag makes message 1 go out once, even though every pass
					// between 3000 and 4000 ms reaches here.
					isShowProgress = false;
				}
				if(endTime-startTime>4000){
					fragment.handler.sendEmptyMessage(2);
					break;
				}
			}
		}
	}
}
