/*
 * Runnable that sets the album and image refresh flags in SelectionState to true. It then passes
 * the TAG_REFRESH action and the activity's LocalBroadcastManager to
 * UiHelpers.sendBroadcastIntent. Finally it dismisses the success dialog and resets refreshCount
 * to 0.
 */
package app.album.listeners;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageRefreshTask implements Runnable {
    public BaseImageRefreshTask(BaseImageActivity activity) {
        this.activity = activity;
    }

    public final BaseImageActivity activity;

    @Override
    public void run() {
        SelectionState.albumsNeedRefresh = true;
        SelectionState.imagesNeedRefresh = true;

        // Both flags are already true when this call is made.
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));

        activity.successDialog.dismiss();

        activity.refreshCount = 0;
    }
}
