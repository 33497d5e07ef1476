/*
 * Moves the video pager to the next item, or finishes the activity when the current page is the
 * last. Category "All" routes the scroll and the new index to the main viewer activity's static
 * fields; any other category uses the album viewer's fields.
 */
package app.ui.video;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class NextVideoListener implements View.OnClickListener {
    public final VideoPagerAdapter controller;
    public final int position;

    public NextVideoListener(VideoPagerAdapter controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With 5 items, position 4 is last and closes the activity, while position 2 scrolls to 3
        // and stores 3 as the current index.
        if (position != controller.items.size() - 1) {
            // Move the video list to the next item
            (controller.category.equals("All") ? VideoViewActivity.videoRecycler : VideoViewAlbumActivity.videoRecycler).scrollToPosition(position + 1);
            if (controller.category.equals("All")) VideoViewActivity.currentPosition = position + 1; else VideoViewAlbumActivity.currentPosition = position + 1;
            // All pages are rebound after the static index changes.
            controller.notifyDataSetChanged();
        } else {
            controller.activity.finish();
        }
    }
}
