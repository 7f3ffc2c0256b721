package android.app.wallpaper;

/**
 * Host shim for the tests: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its method signatures, and SDK 35 lacks it, so the shadow can't load without this empty class.
 */
public final class WallpaperDescription {
}
