/*
 * Runnable that builds the viewer pager. It creates an ImagePagerAdapter over imageItems with the
 * static imageOptions and attaches it to the static imagePager. It then opens startPosition and
 * shows that image's name.
 */
package app.album.listeners;

import app.gallery.adapter.ImagePagerAdapter;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public final class ImageViewPagerSetupTask implements Runnable {

    public final ImageViewActivity.ImageViewPagerHolder holder;

    public ImageViewPagerSetupTask(ImageViewActivity.ImageViewPagerHolder imageViewPagerHolder) {
        this.holder = imageViewPagerHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.activity.imagePagerAdapter = new ImagePagerAdapter(this.holder.activity, this.holder.activity.imageItems, ImageViewActivity.imageOptions);
        ImageViewActivity.imagePager.setAdapter(this.holder.activity.imagePagerAdapter);
        // The adapter is set first so this page exists; startPosition must be a valid index into
        // imageItems.
        ImageViewActivity.imagePager.setCurrentItem(this.holder.activity.startPosition);
        MediaItem mediaItem = this.holder.activity.imageItems.get(this.holder.activity.startPosition);
        this.holder.activity.tv_imgName.setText(mediaItem.name);
        // Added after the first page is set, so the opening move is not reported; that page's name
        // is written above instead.
        ImageViewActivity.imagePager.addOnPageChangeListener(new ImageViewPageChangeListener(this.holder));
    }
}
