/*
 * Runnable that refreshes the album activity by calling its onResume, then closes its success
 * dialog and sets its moved counter back to zero.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class ResumeAndDismissAlbumTask implements Runnable {

    public final ViewAlbumActivity activity;

    public ResumeAndDismissAlbumTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
        activity.successDialog.dismiss();
        activity.movedCount = 0;
    }
}
