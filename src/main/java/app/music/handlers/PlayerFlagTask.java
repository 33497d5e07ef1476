/*
 * Runnable that marks both the music list and the album list stale through the shared
 * SelectionState flags, then closes the album player's status dialog, in that order.
 */
package app.music.handlers;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerFlagTask implements Runnable {
    public final AlbumMusicPlayerActivity activity;

    public PlayerFlagTask(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
        this.activity = albumMusicPlayerActivity;
    }

    @Override
    public void run() {
        SelectionState.refreshMusic = true;
        SelectionState.refreshAlbums = true;
        this.activity.statusDialog.dismiss();
    }
}
