package com.lorsarex.android;

import android.util.Log;

/**
 * Posts a count to the activity handler once per second, starting at 60 and going down by one each
 * tick.
 */
class CountdownTask implements Runnable{
	final RegisterSmsActivity activity;
	private volatile boolean running;
	
	CountdownTask(RegisterSmsActivity activity){
		this.activity = activity;
		running = true;
	}
	
	public void stop(){
		running = false;
	}

	@Override
	public void run() {
		int i = 60;
		
		// The loop ends when stop() is called; the activity calls it when the count reaches 0.
		while(running){
			try {
				activity.handler.sendEmptyMessage(i);
				Thread.sleep(1000);
				i--;
			} catch (InterruptedException e) {
				Log.e(RegisterSmsActivity.TAG, e.getMessage());
			}
		}
		
	}
	
}
