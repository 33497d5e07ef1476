/*
 * Drops the item at the pager's current position from imageItems, then tells each non-null adapter
 * to redraw from the changed list.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public class AlbumRemoveRefreshRunnable implements Runnable {
    public final AlbumImgViewActivity activity;

    @Override
    public void run() {
        // The removal comes before the notifications so both adapters redraw from the shorter
        // list.
        activity.imageItems.remove(AlbumImgViewActivity.imagePager.getCurrentItem());
        if (activity.imagePagerAdapter != null) {
            activity.imagePagerAdapter.notifyDataSetChanged();
        }
        if (activity.bottomAdapter != null) {
            activity.bottomAdapter.notifyDataSetChanged();
        }
    }

    public AlbumRemoveRefreshRunnable(AlbumImgViewActivity activity) {
        this.activity = activity;
    }
}
