/*
 * Runnable that replaces the grid adapter's albums with a given list, reaching the adapter through
 * the holder's activity.
 */
package app.album.listeners;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public final class ImageViewListRefreshTask implements Runnable {

    public final ImageViewActivity.ImageViewRefreshHolder holder;

    public final List items;

    public ImageViewListRefreshTask(ImageViewActivity.ImageViewRefreshHolder imageViewRefreshHolder, List list) {
        this.holder = imageViewRefreshHolder;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clearing first leaves exactly the new entries instead of appending; the list is kept by
        // reference, so changes made to it before run are seen.
        this.holder.activity.gridAdapter.clearAlbums();
        this.holder.activity.gridAdapter.addAlbums(this.items);
    }
}
