/*
 * Sets ViewAlbumActivity's static viewToggleIcon to the ic_list drawable. Because the field is
 * static, this changes whichever view that field last held.
 */
package app.video.listener;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SetListIconRunnable implements Runnable {
    public final ViewAlbumActivity activity;

    public SetListIconRunnable(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewToggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
