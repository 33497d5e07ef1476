/*
 * Sets the zip screen's static view-mode icon to the list drawable, loaded through the given
 * activity's resources; as a Runnable it can be posted to run later.
 */
package app.album.tasks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipListIconRunnable implements Runnable {
    public final BaseZipActivity activity;

    public ZipListIconRunnable(BaseZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseZipActivity.viewModeIcon
                .setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
