/*
 * Closes the activity's success dialog when run, for posting to a handler that should hide the
 * dialog after a delay.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public class AlbumDismissRunnable implements Runnable {
    public final AlbumImgViewActivity activity;

    public AlbumDismissRunnable(AlbumImgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.successDialog.dismiss();
    }
}
