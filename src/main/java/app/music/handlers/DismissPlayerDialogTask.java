/*
 * Sets the shared album and music refresh flags in SelectionState, then dismisses the music
 * player's status dialog, as one task that can be run or posted.
 */
package app.music.handlers;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Flags a refresh and dismisses the status dialog.
 */
public class DismissPlayerDialogTask implements Runnable {
    public final MusicPlayerActivity activity;

    public DismissPlayerDialogTask(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both flags are set before the dialog is dismissed.
        SelectionState.refreshAlbums = true;
        SelectionState.refreshMusic = true;
        activity.statusDialog.dismiss();
    }
}
