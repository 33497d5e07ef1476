/*
 * Runnable that sets the static DuplicateActivity.viewToggleIcon to the ic_list drawable, loaded
 * through the held activity's resources; that static view must already be assigned when run is
 * called.
 */
package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateListIconRunnable implements Runnable {
    public final DuplicateActivity activity;

    public DuplicateListIconRunnable(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DuplicateActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
