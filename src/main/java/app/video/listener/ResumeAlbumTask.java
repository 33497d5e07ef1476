/*
 * Runnable that calls the album activity's onResume directly, so whatever that method reloads is
 * refreshed without a real lifecycle change.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class ResumeAlbumTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ResumeAlbumTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
    }
}
