/*
 * Runnable that sets the base music screen's static viewButton to the ic_grid drawable, which it
 * loads through the activity's resources.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

// vendos ikonën e rrjetës te butoni i pamjes.
public class GridIconRunnable implements Runnable {
    public final BaseMusicActivity activity;

    @Override public void run() {
        BaseMusicActivity.viewButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_grid));
    }

    public GridIconRunnable(BaseMusicActivity activity) {
        this.activity = activity;
    }
}
