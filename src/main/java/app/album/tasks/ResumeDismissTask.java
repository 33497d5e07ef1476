/*
 * Reruns the album screen's resume logic, then dismisses its progress dialog and zeroes its
 * progress counter, in that order.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public class ResumeDismissTask implements Runnable {

    public final ViewAlbumActivity activity;

    public ResumeDismissTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
        // progressDialog must be non-null here, or the dismiss throws and progressCount keeps its
        // old value.
        activity.progressDialog.dismiss();
        activity.progressCount = 0;
    }
}
