/*
 * Runnable that sets ViewAlbumActivity's static viewModeIcon to the ic_list drawable, loaded
 * through the held activity's resources. The shared view must be assigned before run.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ViewAlbumListIconTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumListIconTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewModeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
