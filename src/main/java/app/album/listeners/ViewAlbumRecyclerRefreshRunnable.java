/*
 * Tells the album screen's grid adapter and list adapter to redraw, skipping either one while it
 * is null, so either layout can be refreshed.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumRecyclerRefreshRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    @Override
    public void run() {
        if (activity.imageAdapter != null) {
            activity.imageAdapter.notifyDataSetChanged();
        }
        if (activity.imageListAdapter != null) {
            activity.imageListAdapter.notifyDataSetChanged();
        }
    }

    public ViewAlbumRecyclerRefreshRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }
}
