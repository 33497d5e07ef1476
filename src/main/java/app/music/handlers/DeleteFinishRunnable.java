/*
 * Final step after a delete. It marks albums and music for refresh in the shared SelectionState
 * flags, broadcasts TAG_REFRESH locally, and closes the success dialog.
 */
package app.music.handlers;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// vendos flamujt e rifreskimit, dërgon broadcast TAG_REFRESH, mbyll dialogun e suksesit dhe rivendos numëruesin.
public class DeleteFinishRunnable implements Runnable {
    public final BaseMusicActivity activity;

    @Override
    public void run() {
        SelectionState.refreshAlbums = true;
        SelectionState.refreshMusic = true;
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this.activity));
        this.activity.successDialog.dismiss();
        // Resetting to 0 makes the next batch count up from zero.
        this.activity.movedCount = 0;
    }

    public DeleteFinishRunnable(BaseMusicActivity activity) {
        this.activity = activity;
    }
}
