/*
 * Runnable that replaces the music player's list. It clears the adapter's albums and notifies the
 * adapter, stores the new list in the activity's albumList field, and then adds the list to the
 * adapter.
 */
package app.music.handlers;

import java.util.List;

import app.music.adapter.PagedAlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

// pastron adapterin, ruan listën e re në aktivitet dhe ia shton adapterit.
public final class MusicListUpdateRunnable implements Runnable {
    public final MusicPlayerActivity.SongLoader host;
    public final List songs;

    @Override public final void run() {
        MusicPlayerActivity.SongLoader host = this.host;
        List songs = this.songs;
        PagedAlbumAdapter adapter = host.activity.albumAdapter;
        adapter.albums.clear();
        adapter.notifyDataSetChanged();
        // The same list object is stored in albumList and passed to addAlbums.
        host.activity.albumList = songs;
        host.activity.albumAdapter.addAlbums(songs);
    }

    public MusicListUpdateRunnable(MusicPlayerActivity.SongLoader host, List list) {
        this.host = host;
        this.songs = list;
    }
}
