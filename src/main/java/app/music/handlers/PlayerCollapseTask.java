/*
 * Runnable that collapses the album player's static player panel through MusicPlayerActivity's
 * static collapse helper; the activity passed in is never used.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public class PlayerCollapseTask implements Runnable {
    public PlayerCollapseTask(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
    }

    @Override
    public void run() {
        MusicPlayerActivity.collapse(AlbumMusicPlayerActivity.playerPanel);
    }
}
