/*
 * Sets the album screen's static view-mode icon to the list drawable, using the given activity's
 * resources; as a Runnable it can be posted to run later.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumListIconRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public AlbumListIconRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewModeIcon
                .setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
