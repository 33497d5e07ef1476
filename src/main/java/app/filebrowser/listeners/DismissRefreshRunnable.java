/*
 * Finishes a completed file operation. It marks the shared selection state for refresh, sends the
 * local "TAG_REFRESH" broadcast through the activity's LocalBroadcastManager, closes the status
 * dialog and resets the activity's operation counter to zero.
 */
package app.filebrowser.listeners;

import app.ui.helpers.UiHelpers;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

public class DismissRefreshRunnable implements Runnable {
    public final BaseDownloadActivity activity;

    public DismissRefreshRunnable(BaseDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectionState.needsRefresh = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity));
        activity.statusDialog.dismiss();
        activity.operationCount = 0;
    }
}
