/*
 * Finishes a video-viewer action by setting the shared refresh flags, sending a local TAG_REFRESH
 * broadcast through LocalBroadcastManager and closing the activity's success dialog.
 */
package app.video.listener;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class VideoRefreshRunnable implements Runnable {
    private final VideoViewAlbumActivity activity;

    public VideoRefreshRunnable(VideoViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The flags are set before the broadcast goes out.
        SelectionState.refreshVideos = true;
        SelectionState.refreshFolders = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(activity));
        activity.successDialog.dismiss();
    }
}
