/*
 * Finishes a zip operation: it marks the zip and folder views for refresh and sends TAG_REFRESH as
 * a local broadcast so listeners reload. It then closes the status dialog and resets the
 * activity's actionCount to zero.
 */
package app.album.tasks;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipRefreshDismissRunnable implements Runnable {
    public final BaseZipActivity activity;

    public ZipRefreshDismissRunnable(BaseZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectionState.needsZipRefresh = true;
        SelectionState.needsFolderRefresh = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(activity));

        activity.statusDialog.dismiss();
        activity.actionCount = 0;
    }

}
