/*
 * Runnable that swaps in a newly loaded list on the album player screen. It empties the adapter's
 * albums, notifies the adapter, then passes the new list to addAlbums.
 */
package app.music.handlers;

import java.util.List;

import app.music.adapter.PagedAlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

// pastron adapterin e albumit, e njofton dhe i shton listën e re.
public final class AlbumListRefreshRunnable implements Runnable {
    public final AlbumMusicPlayerActivity.AlbumSongLoader host;
    public final List songs;

    @Override public final void run() {
        AlbumMusicPlayerActivity.AlbumSongLoader host = this.host;
        List songs = this.songs;
        PagedAlbumAdapter adapter = host.activity.albumAdapter;
        adapter.albums.clear();
        // The adapter is notified between the clear and the add, so it sees the emptied list
        // before addAlbums runs.
        adapter.notifyDataSetChanged();
        host.activity.albumAdapter.addAlbums(songs);
    }

    public AlbumListRefreshRunnable(AlbumMusicPlayerActivity.AlbumSongLoader host, List songs) {
        this.host = host;
        this.songs = songs;
    }
}
