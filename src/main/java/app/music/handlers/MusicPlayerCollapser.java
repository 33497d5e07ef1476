/*
 * Collapses the music player's static player panel when run, through the activity's static
 * collapse method, and holds no state.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public final class MusicPlayerCollapser implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        MusicPlayerActivity.collapse(MusicPlayerActivity.playerPanel);
    }
}
