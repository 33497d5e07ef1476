/*
 * Runnable that reloads the album screen by calling its onResume directly. It then dismisses the
 * success dialog and resets moveCount to 0.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumResumeTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumResumeTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
        activity.successDialog.dismiss();
        activity.moveCount = 0;
    }
}
