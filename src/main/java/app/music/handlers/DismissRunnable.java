/*
 * Dismisses the music player's status dialog when run; unlike DismissPlayerDialogTask, it leaves
 * the SelectionState refresh flags untouched.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Dismisses the status dialog.
 */
public class DismissRunnable implements Runnable {
    public final MusicPlayerActivity activity;

    public DismissRunnable(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusDialog.dismiss();
    }
}
