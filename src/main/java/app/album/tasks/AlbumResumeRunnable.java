/*
 * Calls the album activity's onResume when run, so a posted task can reload the album view outside
 * the normal lifecycle.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AlbumResumeRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public AlbumResumeRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
    }
}
