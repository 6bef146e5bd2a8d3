/*
 * Robolectric tests of MainActivity as the wallpaper's settings screen. They cover which intent
 * the Set button starts, the share and rate intents, the Restart flag and checkbox preferences,
 * and when the rate prompt appears. Preferences are written only while this wallpaper is the
 * active one. setUp clears AppRate's static singleton and installs a proxy Gdx.app whose
 * getPreferences opens Android SharedPreferences, so tests can read the Stars preferences back.
 * Each test builds fresh activities through launch().
 */
package com.tornetor.stars.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Drops any AppRate state built up in an earlier test. Any other call on the proxy below
		// returns null.
		ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
		// Stands in for the live wallpaper's libGDX application, which hosts Gdx.app on a device.
		Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {com.badlogic.gdx.Application.class}, (p, m, a) -> "getPreferences".equals(m.getName())
						? new AndroidPreferences(app.getSharedPreferences((String) a[0], Context.MODE_PRIVATE)) : null);
	}

	private MainActivity launch() {
		// setup() takes the activity through create, start and resume and makes it visible, as a
		// real launch would.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void setWallpaper(ComponentName c) throws Exception {
		// setWallpaperComponent needs this permission.
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(app).setWallpaperComponent(c);
	}

	private void setThisWallpaper() throws Exception {
		setWallpaper(new ComponentName(app, LiveWallpaperAndroid.class));
	}

	private void installStore() {
		// A package with this name is all that isGooglePlayInstalled looks for.
		PackageInfo p = new PackageInfo();
		p.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	private Preferences stars() {
		// Goes through the proxy Gdx.app, so this is the SharedPreferences file named Stars.
		return Gdx.app.getPreferences("Stars");
	}

	@Test
	public void liveWallpaperResolves() throws Exception {
		setThisWallpaper();
		android.app.WallpaperInfo info = WallpaperManager.getInstance(app).getWallpaperInfo();
		assertEquals(new ComponentName(app, LiveWallpaperAndroid.class), info.getComponent());
		assertEquals(MainActivity.class.getName(), info.getSettingsActivity());
	}

	@Test
	public void setOpensPreviewElseChooserElseUseWm() {
		MainActivity a = launch();
		// With every intent resolvable, the first launch immediately starts the live-wallpaper
		// preview aimed at this component.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, i.getAction());
		assertEquals(new ComponentName(a, LiveWallpaperAndroid.class),
				i.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// With checkActivities on, intents that no activity resolves are refused. A new launch
		// therefore shows the wallpaper-manager text and hides the buttons.
		shadowOf(app).checkActivities(true);
		MainActivity b = launch();
		assertEquals(View.VISIBLE, b.findViewById(R.id.textUseWM).getVisibility());
		assertEquals(View.INVISIBLE, b.findViewById(R.id.linearLayout).getVisibility());
		assertEquals(View.INVISIBLE, b.findViewById(R.id.btnSet).getVisibility());
		// Neither the preview nor the chooser resolves yet, so Set starts nothing.
		a.findViewById(R.id.btnSet).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayout).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.textUseWM).getVisibility());
		// Once a chooser activity is registered, Set falls back to ACTION_LIVE_WALLPAPER_CHOOSER.
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		a.findViewById(R.id.btnSet).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void shareSendsStoreLink() throws Exception {
		setThisWallpaper();
		MainActivity a = launch();
		a.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent sits inside the chooser's EXTRA_INTENT, and its text must contain the
		// public store web link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.tornetor.stars.android"));
	}

	@Test
	public void rateNeedsStoreApp() throws Exception {
		setThisWallpaper();
		// Without the store app the rate button is gone. After installStore, a new launch's button
		// opens the market URI pinned to the store package.
		assertEquals(View.GONE, launch().findViewById(R.id.btnRate).getVisibility());
		installStore();
		MainActivity a = launch();
		a.findViewById(R.id.btnRate).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("com.android.vending", i.getPackage());
		assertEquals("market://details?id=com.tornetor.stars.android", i.getDataString());
	}

	@Test
	public void randomRestartsOnlyThisWallpaper() throws Exception {
		// Installs a second wallpaper package that reuses this app's wallpaper XML and resources,
		// so WallpaperManager can report it as the active wallpaper.
		PackageInfo p = new PackageInfo();
		p.packageName = "other.wallpaper";
		ServiceInfo s = new ServiceInfo();
		s.packageName = p.packageName;
		s.name = "other.wallpaper.Service";
		s.metaData = new Bundle();
		s.metaData.putInt("android.service.wallpaper", R.xml.livewallpaper);
		p.services = new ServiceInfo[] {s};
		shadowOf(app.getPackageManager()).installPackage(p);
		ShadowPackageManager.resources.put(p.packageName, app.getResources());
		setWallpaper(new ComponentName(p.packageName, s.name));
		MainActivity a = launch();
		a.findViewById(R.id.btnRandom).performClick();
		// While the other wallpaper is active, Random shows the please-set toast and writes no
		// Restart key.
		assertEquals(a.getString(R.string.please_set), ShadowToast.getTextOfLatestToast());
		assertFalse(stars().contains("Restart"));
		setThisWallpaper();
		a.findViewById(R.id.btnRandom).performClick();
		assertTrue(stars().getBoolean("Restart", false));
		// One toast across both clicks: the second click sets Restart without showing one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void checkBoxesStoreWhileThisWallpaperIsActive() throws Exception {
		int[] ids = {R.id.checkBack, R.id.checkLow, R.id.checkStat, R.id.checkNoExplos};
		String[] keys = {"Background", "Low", "Static", "NoExplosions"};
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		for (int id : ids) c.get().findViewById(id).performClick();
		// Clicks made while this wallpaper is not active leave the Stars preferences empty.
		assertTrue(stars().get().isEmpty());
		setThisWallpaper();
		for (int i = 0; i < ids.length; i++) {
			CheckBox box = c.get().findViewById(ids[i]);
			box.performClick();
			// The default is the opposite of the box's state, so a key that was never written
			// fails the check.
			assertEquals(keys[i], box.isChecked(), stars().getBoolean(keys[i], !box.isChecked()));
			// Flips the stored value away from the box's state, so after pause and resume the
			// boxes must have been reloaded from preferences.
			stars().putBoolean(keys[i], !box.isChecked()).flush();
		}
		c.pause().resume();
		for (int i = 0; i < ids.length; i++) {
			assertEquals(keys[i], stars().getBoolean(keys[i], false), ((CheckBox) c.get().findViewById(ids[i])).isChecked());
		}
	}

	@Test
	public void ratePromptOnThirdLaunchAfterTwoDays() {
		installStore();
		launch();
		SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
		// Backdates the install date by 2 × 24 × 3600 × 1000 = 172,800,000 ms, so only the launch
		// count still holds the dialog back.
		rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
		launch();
		// After two launches there is no dialog yet. The loop's first launch is the third, and
		// that one must show it.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SharedPreferences settings = app.getSharedPreferences("StarsPrefs", Context.MODE_PRIVATE);
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			// android-rate holds MainActivity's listener weakly until the dialog is built: a collection
			// in that gap (likely while Robolectric instruments the dialog classes) would lose it.
			System.gc();
			launch();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			// Either button must clear showapprate in StarsPrefs once the main looper has run the
			// work the click posted.
			d.getButton(which).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(settings.getBoolean("showapprate", true));
			// Even with AppRate's own flag set back to show, the next launch shows no dialog while
			// showapprate is false.
			rate.edit().putBoolean("android_rate_is_agree_show_dialog", true).commit();
			launch();
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			// Restores showapprate so the negative button is tested from the same state as the
			// positive one.
			settings.edit().putBoolean("showapprate", true).commit();
		}
	}
}
