package android.app.wallpaper;

/**
 * Stands for the platform class of API 36. Robolectric 4.18.1's WallpaperManager shadow names it in a method
 * signature, and the SDK 35 android-all jar has no such class, so WallpaperManager could not load under the
 * host without it. On a device the platform's own class is used; nothing in the app calls this.
 */
public final class WallpaperDescription {
}
