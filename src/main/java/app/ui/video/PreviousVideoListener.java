/*
 * Moves the video pager to the previous item, or finishes the activity when already on the first
 * page. Category "All" sends the scroll and new index to the main viewer activity; any other
 * category uses the album viewer's static fields.
 */
package app.ui.video;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class PreviousVideoListener implements View.OnClickListener {
    public final VideoPagerAdapter controller;
    public final int position;

    public PreviousVideoListener(VideoPagerAdapter controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // At position 0 the activity closes; at position 3 the list scrolls to 2 and 2 becomes the
        // current index.
        if (position != 0) {
            // Move the video list to the previous item
            (controller.category.equals("All") ? VideoViewActivity.videoRecycler : VideoViewAlbumActivity.videoRecycler).scrollToPosition(position - 1);
            if (controller.category.equals("All")) VideoViewActivity.currentPosition = position - 1; else VideoViewAlbumActivity.currentPosition = position - 1;
            // Every page is rebound after the index is updated.
            controller.notifyDataSetChanged();
        } else {
            controller.activity.finish();
        }
    }
}
