/*
 * Calls the album activity's onResume when run, so a handler can reload the screen.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumResumeRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumResumeRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
    }
}
