/*
 * Keeps the album viewer in step with its pager. While a page scrolls and when one is selected,
 * the current image is shown again; a selection also updates the title and scrolls the bottom
 * strip to the same position.
 */
package app.album.listeners;

import androidx.viewpager.widget.ViewPager;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
        public final AlbumImgViewActivity.AlbumPagerHolder pagerHolder;

        public AlbumPageChangeListener(AlbumImgViewActivity.AlbumPagerHolder holder) {
            this.pagerHolder = holder;
        }

        @Override
        public void onPageScrolled(int i, float partialPageOffset, int i1) {
            pagerHolder.activity.showCurrentImage();
        }

        @Override
        public void onPageSelected(int position) {
            // position indexes imageItems directly, so the list must hold one entry per pager page
            // or get throws.
            MediaItem item = pagerHolder.activity.imageItems.get(position);
            pagerHolder.activity.tv_imgName.setText(item.name);
            pagerHolder.activity.bottomScroller.scrollToPosition(position);
            pagerHolder.activity.showCurrentImage();
        }

        /**
         * Scroll state changes need no action here.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
