/*
 * Runnable that sets the base music screen's static viewButton to the ic_list drawable, which it
 * loads through the activity's resources. It is the list counterpart of the grid icon step.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

// vendos ikonën e listës te butoni i pamjes.
public class ListIconRunnable implements Runnable {
    public final BaseMusicActivity activity;

    @Override
    public void run() {
        BaseMusicActivity.viewButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_list));
    }

    public ListIconRunnable(BaseMusicActivity activity) {
        this.activity = activity;
    }
}
