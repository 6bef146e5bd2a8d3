/*
 * Checks whether the Play Store app is installed and builds an intent for this package's store
 * page. The intent is pinned to that store package, so it resolves only where
 * isGooglePlayInstalled returns true.
 */
package com.tornetor.stars.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleIntentHelper {

	private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

	public static boolean isGooglePlayInstalled(Context context) {
		try {
			// The lookup itself is the check: a package that is not installed throws
			// NameNotFoundException, which becomes false.
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens this package's page in the Google Play app.
	 */
	public static Intent createIntentForGooglePlay(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
		return intent;
	}
}
