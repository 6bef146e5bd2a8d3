// Placeholder: Robolectric 4.18.1's WallpaperManager shadow names this class on sdk 35, android-all 15 lacks it.
package android.app.wallpaper;

public final class WallpaperDescription {
	private WallpaperDescription() {
	}
}
