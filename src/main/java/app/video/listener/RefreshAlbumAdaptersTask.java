/*
 * Runnable that tells the album activity's list and grid adapters to redraw. Each adapter is
 * null-checked separately, so a missing one is skipped while the other still refreshes.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class RefreshAlbumAdaptersTask implements Runnable {
    public final ViewAlbumActivity activity;

    public RefreshAlbumAdaptersTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // notify each adapter's observers that its data set changed
        if (activity.listAdapter != null)
        activity.listAdapter.notifyDataSetChanged();
        if (activity.gridAdapter != null)
        activity.gridAdapter.notifyDataSetChanged();
    }
}
