/*
 * Settings screen for the live wallpaper, with buttons to set the wallpaper, share, rate and
 * restart, and four check boxes bound to boolean keys in the libGDX "Stars" preferences. onCreate
 * finds the views, opens the wallpaper picker if this package's wallpaper is not current, loads
 * each box from preferences before attaching its listener, then sets up the rating prompt.
 * Preferences are written only while isWallpaperSet is true, and in that case onResume reloads all
 * four boxes, so they follow the stored values.
 */
package com.tornetor.stars.android;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class MainActivity extends Activity {

	/**
	 * Android SharedPreferences file whose only key used here is showapprate; it is separate from
	 * the libGDX "Stars" preferences.
	 */
	private static final String APP_PREFS_NAME = "StarsPrefs";
    private Button btnSet;
    private Button btnShare;
    private Button btnRate;
    private Button btnRandom;    
    private TextView textUseWM;
    private CheckBox checkBack;
    private CheckBox checkLow;
    private CheckBox checkStatic;
    private CheckBox checkNoExplos;
    /**
     * True only while onCreate runs; openSetWallpaper uses it to decide whether a failure replaces
     * the controls with the instruction text.
     */
    private boolean onStart;
    private LinearLayout linearLayout;
    
    /**
     * Assigned in onCreate before the rating listener exists; the listener uses it to save
     * showapprate.
     */
    SharedPreferences settings;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        onStart = true;
        setContentView(R.layout.activity_main);
        
        btnSet = (Button)findViewById(R.id.btnSet);
        btnSet.setOnClickListener(btnSetListener);
        btnShare = (Button)findViewById(R.id.btnShare);
        btnShare.setOnClickListener(btnShareListener);
        btnRate = (Button)findViewById(R.id.btnRate);
        btnRate.setOnClickListener(btnRateListener);
        btnRandom = (Button)findViewById(R.id.btnRandom);
        btnRandom.setOnClickListener(btnRandomListener);
        textUseWM = (TextView)findViewById(R.id.textUseWM);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
        // Rating needs Google Play, so without it the button is removed from the layout (GONE, not
        // just hidden).
        if (!GoogleIntentHelper.isGooglePlayInstalled(getApplicationContext())){
        	btnRate.setVisibility(View.GONE);	        	
        }
        // Works this early because openSetWallpaper only touches views already found above.
        if (!isWallpaperSet()) openSetWallpaper();
        checkBack = (CheckBox)findViewById(R.id.checkBack);
        // The default matches the getBoolean fallback; if reading preferences throws, the box
        // shows this default.
        boolean back = true;
        try {
        	Preferences prefs = Gdx.app.getPreferences("Stars");
        	back = prefs.getBoolean("Background", true); 
        } catch (Exception e) {
        }
        // Set before the listener is attached, so this initial state is not written back to
        // preferences.
        checkBack.setChecked(back);
        checkBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					// Toggles made while another wallpaper is current are not stored.
					if (isWallpaperSet()) {
						Preferences prefs = Gdx.app.getPreferences("Stars");
						prefs.putBoolean("Background", isChecked);
						// flush persists the value; without it the change would stay in memory
						// only.
						prefs.flush();
					}
				} catch (Exception e) {
				}				
			}
		});
        
        // Same pattern with key "Low", default false.
        checkLow = (CheckBox)findViewById(R.id.checkLow);
        boolean low = false;
        try {
        	Preferences prefs = Gdx.app.getPreferences("Stars");
        	low = prefs.getBoolean("Low", false); 
        } catch (Exception e) {
        }
        checkLow.setChecked(low);
        checkLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if (isWallpaperSet()) {
						Preferences prefs = Gdx.app.getPreferences("Stars");
						prefs.putBoolean("Low", isChecked);
						prefs.flush();	
					}
				} catch (Exception e) {
				}				
			}
		});
        
        // Same pattern with key "Static", default false.
        checkStatic = (CheckBox)findViewById(R.id.checkStat);
        boolean stat = false;
        try {
        	Preferences prefs = Gdx.app.getPreferences("Stars");
        	stat = prefs.getBoolean("Static", false); 
        } catch (Exception e) {
        }
        checkStatic.setChecked(stat);
        checkStatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if (isWallpaperSet()) {
						Preferences prefs = Gdx.app.getPreferences("Stars");
						prefs.putBoolean("Static", isChecked);
						prefs.flush();	
					}
				} catch (Exception e) {
				}				
			}
		});
                
        // Same pattern with key "NoExplosions", default false.
        checkNoExplos = (CheckBox)findViewById(R.id.checkNoExplos);
        boolean noexpl = false;
        try {
        	Preferences prefs = Gdx.app.getPreferences("Stars");
        	noexpl = prefs.getBoolean("NoExplosions", false); 
        } catch (Exception e) {
        }
        checkNoExplos.setChecked(noexpl);
        checkNoExplos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				try {
					if (isWallpaperSet()) {
						Preferences prefs = Gdx.app.getPreferences("Stars");
						prefs.putBoolean("NoExplosions", isChecked);
						prefs.flush();	
					}
				} catch (Exception e) {
				}				
			}
		});
                
        // From here on, openSetWallpaper failures no longer change the layout.
        onStart = false;
        try {
        	settings = getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
        	boolean showapprate = settings.getBoolean("showapprate", true);
        	// The rating setup is skipped once the user has answered the dialog.
        	if (showapprate) {
        		if (GoogleIntentHelper.isGooglePlayInstalled(this)) {
        			// Configures AppRate with install-day, launch-count and reminder values of 2,
        			// 3 and 3; monitor is called before the conditions are checked.
        			AppRate.with(this)
        				.setInstallDays(2)
        				.setLaunchTimes(3)
        				.setRemindInterval(3)
        				.setShowLaterButton(true)
        				.setDebug(false)
        				.setOnClickButtonListener(new OnClickButtonListener() {
        					@Override public void onClickButton(int which) {
        						// Positive and negative both fall through to store
        						// showapprate=false; any other button leaves it true so the prompt
        						// can return.
        						switch (which) {
        						case DialogInterface.BUTTON_NEGATIVE: 
        						case DialogInterface.BUTTON_POSITIVE:
        							SharedPreferences.Editor editor = settings.edit();
        							editor.putBoolean("showapprate", false);
        			        		editor.apply();
        			        		break;        			        		
        						}
        					}
        				}
        				)
        				.monitor();
        			AppRate.showRateDialogIfMeetsConditions(this);
        		}
        	}
        } catch (Exception e) {
        }
		
    }
    
    @Override
    public void onResume() {
    	super.onResume();    	
    	// Reloads only when this wallpaper is current; a box whose value changes fires its
    	// onCreate listener, which writes the same value back.
    	if (isWallpaperSet()) {
    		boolean back = true;
    		boolean low = false;
    		boolean stat = false;
    		boolean noexpl = false;
    		try {
    			Preferences prefs = Gdx.app.getPreferences("Stars");
    			back = prefs.getBoolean("Background", true);
    			low = prefs.getBoolean("Low", false);
    			stat = prefs.getBoolean("Static", false);
    			noexpl = prefs.getBoolean("NoExplosions", false);
    		} catch (Exception e) {
    		}
    		checkLow.setChecked(low);
    		checkBack.setChecked(back);
    		checkStatic.setChecked(stat);
    		checkNoExplos.setChecked(noexpl);
    		// Hides the instruction text that openSetWallpaper shows when no picker could be
    		// opened.
    		textUseWM.setVisibility(View.INVISIBLE);    		
    	}    	
    }

    
    /**
     * Called after onCreate, so onStart is false and a failure leaves the layout unchanged.
     */
    View.OnClickListener btnSetListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
        	openSetWallpaper(); 
        	}
    };
    
    View.OnClickListener btnShareListener = new View.OnClickListener() {
        @Override public void onClick(View v) {        	
        	try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Stars");
				// Shares the store listing address built from this app's package name, followed by
				// two newlines.
				String message = "https://play.google.com/store/apps/details?id="  + getApplicationContext().getPackageName() + "\n\n";
				i.putExtra(Intent.EXTRA_TEXT, message);
				startActivity(Intent.createChooser(i, "Choose one"));
			} catch (Exception e) {
			} 
        }
    };
    
    View.OnClickListener btnRateListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
        	 // Checked again at click time even though the button is already gone without Google
        	 // Play.
        	 if (GoogleIntentHelper.isGooglePlayInstalled(getApplicationContext())){
             	try {
             	    Intent intent = GoogleIntentHelper.createIntentForGooglePlay(getApplicationContext());
             	    startActivity(intent);
             	} 
             	catch (Exception e) {	
             	}            	
             }
        }
    };
        
    View.OnClickListener btnRandomListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
        	randomize();
        }
    };
    

        
    private void openSetWallpaper() {
    	try {
	        // First tries the picker preselected on LiveWallpaperAndroid; if startActivity throws,
	        // the generic live wallpaper chooser is tried.
	        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
	                new ComponentName(this, LiveWallpaperAndroid.class));
	        startActivity(intent);
    	} catch (Exception e) {
    		try {
				Intent intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent);    			
    		} catch (Exception ex) {
    			// If both intents fail during onCreate, the set button and options are hidden and
    			// the instruction text is shown.
    			if (onStart) {
    				btnSet.setVisibility(View.INVISIBLE);
    				textUseWM.setVisibility(View.VISIBLE);
    				linearLayout.setVisibility(View.INVISIBLE);    				
    			}
				
    		}
    	}
    }
    
    /**
     * getWallpaperInfo is null when the current wallpaper is not a live one; otherwise the result
     * is true when the live wallpaper's package equals this app's.
     */
    private boolean isWallpaperSet() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        WallpaperInfo wpInfo = wallpaperManager.getWallpaperInfo();
        if (wpInfo!=null) {
           return wpInfo.getPackageName().equals(getApplicationContext().getPackageName());
        }
        return false;
    }
    
    private void randomize() {    	
        boolean set = isWallpaperSet();
        if (set) {
            try {
            	Preferences prefs = Gdx.app.getPreferences("Stars");            	
            	// Sets the Restart flag in the shared "Stars" preferences; nothing in this class
            	// clears it.
            	prefs.putBoolean("Restart", true);
            	prefs.flush();            	
            } catch (Exception e) {
            }
        }
        if (!set) {
        	// The click already runs on the UI thread, so runOnUiThread shows the toast at once.
        	this.runOnUiThread(new Runnable() {							
				@Override
				public void run() {
					Toast.makeText(MainActivity.this, R.string.please_set, Toast.LENGTH_SHORT).show();					
				}
			});
        } 
    }


    
}
