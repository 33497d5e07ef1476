// Stand-in for android.app.wallpaper.WallpaperDescription (test class path only): an API 36 class
// that Robolectric 4.18.1's WallpaperManager shadow names, missing from the API 35 runtime the tests
// run on. Without it WallpaperManager cannot load, so "set as wallpaper" could not run.
package android.app.wallpaper;

import android.util.SparseArray;

public final class WallpaperDescription {
    private final SparseArray<Object> cropHints = new SparseArray<>();

    public SparseArray<Object> getCropHints() {
        return cropHints;
    }
}
