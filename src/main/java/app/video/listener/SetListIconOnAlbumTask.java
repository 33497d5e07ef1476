package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Runnable that switches the album activity's shared static view-toggle icon to the list drawable,
 * loaded through the held activity's resources.
 */
public class SetListIconOnAlbumTask implements Runnable {
    public final ViewAlbumActivity activity;

    public SetListIconOnAlbumTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));

    }
}
