/*
 * Sets the album screen's view-mode icon, a static view, to the grid drawable loaded through the
 * given activity's resources; as a Runnable it can be posted to run later.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridIconRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public AlbumGridIconRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));
    }
}
