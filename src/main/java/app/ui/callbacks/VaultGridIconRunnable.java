/*
 * Runnable that sets the static VaultActivity.viewToggleIcon to the ic_grid drawable from the held
 * activity's resources; VaultListIconRunnable does the same with ic_list.
 */
package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VaultGridIconRunnable implements Runnable {
    public final VaultActivity activity;

    public VaultGridIconRunnable(VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VaultActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));
    }
}
