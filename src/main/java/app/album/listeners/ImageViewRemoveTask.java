/*
 * Runnable that removes the image now shown in the pager from imageItems and tells both adapters
 * to redraw.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public class ImageViewRemoveTask implements Runnable {
    public final ImageViewActivity activity;

    public ImageViewRemoveTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removes by the pager's current index, so imageItems must still line up with the pager;
        // an empty list throws IndexOutOfBoundsException.
        activity.imageItems.remove(ImageViewActivity.imagePager.getCurrentItem());
        if (activity.imagePagerAdapter != null) activity.imagePagerAdapter.notifyDataSetChanged();
        if (activity.thumbnailAdapter != null) activity.thumbnailAdapter.notifyDataSetChanged();
    }
}
