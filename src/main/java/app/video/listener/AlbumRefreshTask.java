/*
 * Refreshes ViewAlbumActivity's grid and list adapters with notifyDataSetChanged and skips either
 * one that is still null, so it works when only one view exists.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class AlbumRefreshTask implements Runnable {
    public final ViewAlbumActivity activity;

    @Override
    public void run() {
        if (activity.gridAdapter != null) {
            activity.gridAdapter.notifyDataSetChanged();
        }
        if (activity.listAdapter != null) {
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    public AlbumRefreshTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }
}
