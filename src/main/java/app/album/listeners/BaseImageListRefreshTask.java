/*
 * Runnable that replaces the list adapter's items with a given list, reaching the adapter through
 * the holder's activity.
 */
package app.album.listeners;

import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public final class BaseImageListRefreshTask implements Runnable {

    public final BaseImageActivity.BaseImageRefreshHolder holder;

    public final List items;

    public BaseImageListRefreshTask(BaseImageActivity.BaseImageRefreshHolder baseImageRefreshHolder, List list) {
        this.holder = baseImageRefreshHolder;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Clearing first leaves exactly the new items instead of appending; the list is kept by
        // reference, so changes made to it before run are seen.
        this.holder.activity.listAdapter.clearItems();
        this.holder.activity.listAdapter.addItems(this.items);
    }
}
