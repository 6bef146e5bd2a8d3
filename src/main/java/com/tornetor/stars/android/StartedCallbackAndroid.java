/*
 * StartedCallback implementation that holds an Android Context; its onStarted does nothing, so
 * notifications are ignored.
 */
package com.tornetor.stars.android;

import android.content.Context;

import com.tornetor.stars.StartedCallback;

public class StartedCallbackAndroid implements StartedCallback {
	private Context context;
	
	public StartedCallbackAndroid(Context context) {			
		this.context = context;
	}

		
	@Override
	public void onStarted() {
	}

}
