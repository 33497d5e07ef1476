/*
 * Collapses the video player's controls after a delay: it hides the holder's bottom bar and rotate
 * button and, when titleEnabled is set, the top bar of the activity that hosts the pager.
 */
package app.ui.video;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class ControlsHideTask implements Runnable {
    public final VideoPagerAdapter adapter;
    public final VideoPagerAdapter.VideoHolder holder;

    public ControlsHideTask(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        VideoPagerAdapter.hideWithAnimation(holder.bottomLayout);
        VideoPagerAdapter.hideWithAnimation(holder.rotateButton);

        if (VideoPagerAdapter.titleEnabled) {
            // A category of "All" picks VideoViewActivity's top bar; any other category picks
            // VideoViewAlbumActivity's.
            VideoPagerAdapter.hideWithAnimation(adapter.category.equals("All") ? VideoViewActivity.topBar : VideoViewAlbumActivity.topBar);
        }
    }
}
