/*
 * Runnable that flags videos and folders for reload and sends a local TAG_REFRESH broadcast
 * through the activity's LocalBroadcastManager. It then closes the success dialog and sets the
 * moved counter back to zero.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

public class RefreshAfterDismissTask implements Runnable {
    public final BaseVideoActivity activity;

    @Override
    public void run() {
        SelectionState.refreshVideos = true;
        SelectionState.refreshFolders = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
        activity.successDialog.dismiss();
        activity.movedCount = 0;
    }

    public RefreshAfterDismissTask(BaseVideoActivity activity) {
        this.activity = activity;
    }
}
