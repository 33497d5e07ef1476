/*
 * Runnable that replaces the album adapter's items with a given list, reaching the adapter through
 * the holder's activity.
 */
package app.album.listeners;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public final class ViewAlbumListRefreshTask implements Runnable {

    public final ViewAlbumActivity.ViewAlbumRefreshHolder holder;

    public final List items;

    public ViewAlbumListRefreshTask(ViewAlbumActivity.ViewAlbumRefreshHolder viewAlbumRefreshHolder, List list) {
        this.holder = viewAlbumRefreshHolder;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clearing first leaves exactly the new items instead of appending; the list is kept by
        // reference, so changes made to it before run are seen.
        this.holder.activity.albumAdapter.clearItems();
        this.holder.activity.albumAdapter.addItems(this.items);
    }
}
