/*
 * Swaps the activity's shared view-mode button image to the grid drawable; it touches a view, so
 * it has to run on the main thread.
 */
package app.filebrowser.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class GridIconRunnable implements Runnable {
    public final BaseDownloadActivity activity;

    public GridIconRunnable(BaseDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseDownloadActivity.viewModeButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));
    }
}
