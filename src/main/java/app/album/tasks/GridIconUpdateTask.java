/*
 * Switches the album screen's shared view-mode button to the grid icon, loading the drawable
 * through the held activity's resources.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class GridIconUpdateTask implements Runnable {

    public final ViewAlbumActivity activity;

    public GridIconUpdateTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // viewModeIcon is static, so it must already be assigned when this runs, or the call
        // throws NullPointerException.
        ViewAlbumActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));
    }
}
