package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Runnable that switches the base video activity's shared static view-toggle icon to the list
 * drawable, loaded through the held activity's resources.
 */
public class SetListIconOnBaseTask implements Runnable {
    public final BaseVideoActivity activity;

    public SetListIconOnBaseTask(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseVideoActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));

    }
}
