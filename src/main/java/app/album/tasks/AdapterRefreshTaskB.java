/*
 * Performs the same refresh as AdapterRefreshTask: each of the album screen's grid and list
 * adapters that is non-null is told that its data set changed.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class AdapterRefreshTaskB
        implements Runnable {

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

    /**
     * Holds the screen whose adapters run() refreshes; the reference is final and read again on
     * every run.
     */
    public AdapterRefreshTaskB(ViewAlbumActivity activity) {
        this.activity = activity;
    }
}
