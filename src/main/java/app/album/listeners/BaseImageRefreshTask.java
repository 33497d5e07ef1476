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
        // Both flags are set before TAG_REFRESH is broadcast, so albums and images are both marked
        // for reload when it arrives.
        SelectionState.refreshAlbums = true;
        SelectionState.refreshImages = true;

        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.a(activity));

        activity.refreshDialog.dismiss();

        // Resets the count so the next refresh starts from zero.
        activity.refreshCount = 0;
    }
}
