/*
 * Android live wallpaper service that builds a libGDX configuration and, when the application is
 * created, runs a LiveWallpaperStarter game in it.
 */
package com.tornetor.stars.android;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.tornetor.stars.Stars;
import com.tornetor.stars.screens.StarsScreen;

public class LiveWallpaperAndroid extends AndroidLiveWallpaperService{
	
	private LiveWallpaperStarter listener;	
	private AndroidApplicationConfiguration cfg;	
		
	@Override 
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Accelerometer on, compass and wake lock off, two multisample samples, and touches
		// delivered to the wallpaper.
		cfg.useAccelerometer = true;
		cfg.useCompass = false;
		cfg.useWakelock = false;
		cfg.numSamples = 2;	
		cfg.getTouchEventsForLiveWallpaper = true;
		LiveWallpaperStarter listener = new LiveWallpaperStarter();		 
		initialize(listener,cfg);    	
    }    
    
    
        
    /**
     * StarsScreen subclass that also takes wallpaper callbacks; all three are empty, so offset,
     * preview and icon-drop events have no effect.
     */
    public static class MyLiveWallpaperListener extends StarsScreen implements AndroidWallpaperListener {

		public MyLiveWallpaperListener(Stars game) {
			super(game);			
		}

		@Override
		public void offsetChange(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {					
		}

		@Override
		public void previewStateChange(boolean isPreview) {
		}

		@Override
		public void iconDropped(int x, int y) {
		}
    }

    
	

}
