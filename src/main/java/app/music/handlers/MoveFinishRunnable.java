package app.music.handlers;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// pas zhvendosjes: vendos flamujt e rifreskimit, dërgon broadcast, mbyll dialogun e suksesit dhe rivendos numëruesin.
public class MoveFinishRunnable implements Runnable {
    public final BaseMusicActivity activity;

    @Override
    public void run() {
        SelectionState.refreshAlbums = true;
        SelectionState.refreshMusic = true;

        // e dërgon broadcast për të treguar komponentëve të tjerë se ka ndryshime.
        UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this.activity));
        this.activity.successDialog.dismiss();  // e mbyll dialogun e suksesit (plus reset lastCount).
        // lastCount goes back to 0 so the next move's message counts from zero.
        this.activity.movedCount = 0;
    }

    public MoveFinishRunnable(BaseMusicActivity activity) {
        this.activity = activity;
    }
}
