/*
 * Runnable that asks the album screen's grid and list image adapters to redraw. ViewAlbumSetupTask
 * creates one or the other depending on view mode, so each is null-checked.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public class ViewAlbumAdapterRefreshTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumAdapterRefreshTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.imageAdapter != null) activity.imageAdapter.notifyDataSetChanged();
        if (activity.imageListAdapter != null) activity.imageListAdapter.notifyDataSetChanged();
    }
}
