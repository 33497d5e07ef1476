/*
 * Runnable that dismisses the held ImageViewActivity's removeDialog; removeDialog must be non-null
 * by the time this runs.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public class ImageViewDialogDismissTask implements Runnable {
    public final ImageViewActivity activity;

    public ImageViewDialogDismissTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.removeDialog.dismiss();
    }
}
