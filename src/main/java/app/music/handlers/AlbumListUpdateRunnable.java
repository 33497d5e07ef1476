/*
 * Runnable that refills the view-album screen's songAdapter with a loaded list. It calls
 * clearItems first, so addItems starts from an empty adapter and old songs are not kept. The
 * loader and the list are fixed at construction.
 */
package app.music.handlers;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

// pastron adapterin e albumit dhe i shton listën e re.
public final class AlbumListUpdateRunnable implements Runnable {
    public final ViewAlbumActivity.AlbumLoader host;
    public final List songs;

    @Override public final void run() {
        ViewAlbumActivity.AlbumLoader host = this.host;
        List songs = this.songs;
        host.activity.songAdapter.clearItems();
        host.activity.songAdapter.addItems(songs);
    }

    public AlbumListUpdateRunnable(ViewAlbumActivity.AlbumLoader host, List songs) {
        this.host = host;
        this.songs = songs;
    }
}
