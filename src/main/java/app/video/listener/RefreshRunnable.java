/*
 * Sets the shared video and folder refresh flags, sends a "TAG_REFRESH" broadcast through
 * LocalBroadcastManager, which stays within this app's process, and then dismisses the activity's
 * message dialog.
 */
package app.video.listener;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public class RefreshRunnable implements Runnable {
    public final VideoViewActivity activity;

    @Override
    public void run() {
        SelectionState.refreshVideos = true;
        SelectionState.refreshFolders = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
        activity.messageDialog.dismiss();
    }

    public RefreshRunnable(VideoViewActivity activity) {
        this.activity = activity;
    }
}
