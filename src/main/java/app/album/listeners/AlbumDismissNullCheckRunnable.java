/*
 * Dismisses the activity's success dialog each time it runs, so it can be posted to a handler to
 * close that dialog later.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public class AlbumDismissNullCheckRunnable implements Runnable {
    public final AlbumImgViewActivity activity;

    public AlbumDismissNullCheckRunnable(AlbumImgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.successDialog.dismiss();
    }
}
