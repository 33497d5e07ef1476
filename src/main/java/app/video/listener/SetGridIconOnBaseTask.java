package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Runnable that switches the base video activity's shared static view-toggle icon to the grid
 * drawable, loaded through the held activity's resources.
 */
public class SetGridIconOnBaseTask implements Runnable {
    public final BaseVideoActivity activity;

    public SetGridIconOnBaseTask(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseVideoActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));

    }
}
