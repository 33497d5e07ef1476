/*
 * Runnable that sets BaseImageActivity's static normalActions image to the ic_list drawable,
 * loaded through the held activity's resources. Because the view is static, all instances share
 * it, and it must be assigned before run.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class BaseImageListIconTask implements Runnable {
    public final BaseImageActivity activity;

    public BaseImageListIconTask(BaseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseImageActivity.normalActions.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
