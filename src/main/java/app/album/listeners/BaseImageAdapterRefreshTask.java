/*
 * Runnable that tells ImageFragment's static thumbnail adapter to redraw, doing nothing while that
 * adapter is null; the activity argument is not stored.
 */
package app.album.listeners;

import app.gallery.ui.ImageFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageAdapterRefreshTask implements Runnable {

    public BaseImageAdapterRefreshTask(BaseImageActivity baseImageActivity) {
    }

    @Override
    public void run() {
        if (ImageFragment.thumbnailAdapter != null) ImageFragment.thumbnailAdapter.notifyDataSetChanged();
    }
}
