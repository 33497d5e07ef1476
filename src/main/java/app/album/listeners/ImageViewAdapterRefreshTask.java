/*
 * Runnable that asks the viewer's image pager adapter and thumbnail adapter to redraw. Each
 * adapter is checked for null on its own, so either one may be missing.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public class ImageViewAdapterRefreshTask implements Runnable {
    public final ImageViewActivity activity;

    public ImageViewAdapterRefreshTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.imagePagerAdapter != null) activity.imagePagerAdapter.notifyDataSetChanged();
        if (activity.thumbnailAdapter != null) activity.thumbnailAdapter.notifyDataSetChanged();
    }
}
