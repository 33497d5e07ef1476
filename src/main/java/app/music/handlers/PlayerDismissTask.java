/*
 * Runnable that closes the album player activity's status dialog when run; that dialog must
 * already be assigned on the activity, or the call throws.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerDismissTask implements Runnable {
    public final AlbumMusicPlayerActivity activity;

    public PlayerDismissTask(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
        this.activity = albumMusicPlayerActivity;
    }

    @Override
    public void run() {
        this.activity.statusDialog.dismiss();
    }
}
