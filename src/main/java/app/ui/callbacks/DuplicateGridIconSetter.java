/*
 * Runnable that sets DuplicateActivity's static view-toggle icon to the grid drawable, loaded
 * through the held activity's resources. It changes a view, so it must run on the main thread.
 */
package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateGridIconSetter implements Runnable {


    public final DuplicateActivity activity;

    public DuplicateGridIconSetter(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DuplicateActivity.viewToggleIcon
                .setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.ic_grid)
                );
    }
}
