/*
 * Runnable for the copy case: it reruns the album activity's onResume, dismisses the success
 * dialog and sets the copied counter back to zero.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class ResumeAndResetAlbumTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ResumeAndResetAlbumTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
        activity.successDialog.dismiss();
        activity.copiedCount = 0;
    }
}
