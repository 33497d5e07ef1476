/*
 * Refreshes whichever of the album screen's grid and list adapters exist, telling each one that
 * its data set changed so that its rows redraw.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class  AdapterRefreshTask
        implements Runnable {

    public final ViewAlbumActivity activity;

    public AdapterRefreshTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Each adapter is checked on its own, so a null one is skipped and the other still
        // refreshes.
        if (activity.gridAdapter != null) {
            activity.gridAdapter.notifyDataSetChanged();
        }

        if (activity.listAdapter != null) {
            activity.listAdapter.notifyDataSetChanged();
        }
    }
}
