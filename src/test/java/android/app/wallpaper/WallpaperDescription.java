package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, so
 * WallpaperManager can't load on SDK 35, which lacks it. This empty class lets it load in tests.
 */
public final class WallpaperDescription {
}
