/*
 * Pager listener for the image viewer that keeps the name label, thumbnail strip and page info in
 * step with the current page.
 */
package app.album.listeners;

import androidx.viewpager.widget.ViewPager;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public class ImageViewPageChangeListener implements ViewPager.OnPageChangeListener {
    public ImageViewPageChangeListener(ImageViewActivity.ImageViewPagerHolder holder) {
        this.holder = holder;
    }

    public final ImageViewActivity.ImageViewPagerHolder holder;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires repeatedly during a swipe, so page info updates while the pager scrolls, not
        // only once it settles.
        holder.activity.updatePageInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes imageItems directly, so the list and the pager must hold the same items
        // in the same order.
        MediaItem item = holder.activity.imageItems.get(position);
        holder.activity.tv_imgName.setText(item.name);
        // Scrolls the thumbnail strip so the matching thumbnail comes into view.
        holder.activity.thumbnailStrip.scrollToPosition(position);
        holder.activity.updatePageInfo();
    }
}
