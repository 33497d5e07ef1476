/*
 * Runnable that tells the static thumbnail adapter on ImageFragment its data changed, skipping the
 * call while that adapter is null; the activity passed in is not kept.
 */
package app.album.listeners;

import app.gallery.ui.ImageFragment;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class AdapterRefreshTask implements Runnable {
    public AdapterRefreshTask(BaseImageActivity activity) {
    }

    @Override
    public void run() {
        if (ImageFragment.thumbnailAdapter != null) ImageFragment.thumbnailAdapter.notifyDataSetChanged();
    }
}
