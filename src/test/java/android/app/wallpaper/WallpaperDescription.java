package android.app.wallpaper;

/**
 * Host gap, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its method signatures and android-all 35 lacks it, so WallpaperManager could not load. Only the
 * name is needed; no SDK 35 code path uses it.
 */
public final class WallpaperDescription {
}
