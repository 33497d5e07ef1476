package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Runnable that switches the album activity's shared static view-toggle icon to the grid drawable,
 * loaded through the held activity's resources.
 */
public class SetGridIconOnAlbumTask implements Runnable {
    public final ViewAlbumActivity activity;

    public SetGridIconOnAlbumTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid));

    }
}
