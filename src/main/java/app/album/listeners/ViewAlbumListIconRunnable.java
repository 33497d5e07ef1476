/*
 * Sets the album screen's static view-mode icon to the list drawable, looked up through the
 * activity's resources, each time it runs, so it can be posted to a handler.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ViewAlbumListIconRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumListIconRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
