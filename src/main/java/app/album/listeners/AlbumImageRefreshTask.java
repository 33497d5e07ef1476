/*
 * Runnable that replaces the album adapter's contents with a given list, reaching the adapter
 * through the holder's activity.
 */
package app.album.listeners;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public final class AlbumImageRefreshTask implements Runnable {

    public final AlbumImgViewActivity.AlbumRefreshHolder holder;

    public final List items;

    public AlbumImageRefreshTask(AlbumImgViewActivity.AlbumRefreshHolder albumRefreshHolder, List list) {
        this.holder = albumRefreshHolder;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clearing first makes the adapter hold exactly the new list instead of appending to old
        // albums; the list is kept by reference, so changes made to it before run are seen.
        this.holder.activity.albumAdapter.clearAlbums();
        this.holder.activity.albumAdapter.addAlbums(this.items);
    }
}
