/*
 * Sets the view-mode toggle on the album view to the grid icon when run; since it touches a view,
 * it belongs on the UI thread.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Shows the grid icon on the view-mode toggle.
 */
public class GridIconUpdater implements Runnable {
    public final ViewAlbumActivity activity;

    public GridIconUpdater(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // viewModeIcon is static, so the activity instance is used only to reach its resources.
        ViewAlbumActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));
    }
}
