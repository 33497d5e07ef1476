/*
 * Handles taps on the video area by flipping the player controls between shown and hidden, with
 * SelectionState.controlsShown as the current state. hideWithAnimation and showWithAnimation set
 * that flag themselves, so the next tap reads the state this one left. Showing also schedules a
 * ControlsHideTask on this listener's main-thread handler.
 */
package app.ui.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Objects;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public class ControlsToggleListener implements View.OnClickListener {
    public final VideoPagerAdapter adapter;
    public final VideoPagerAdapter.VideoHolder holder;
    /**
     * One handler per listener; onBindViewHolder posts the first delayed hide through this same
     * handler, so a later show can cancel it.
     */
    public final Handler hideHandler = new Handler(Looper.getMainLooper());

    public ControlsToggleListener(VideoPagerAdapter adapter, VideoPagerAdapter.VideoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so it is shared by every page of the pager rather than kept per
        // holder.
        if (SelectionState.controlsShown) {
            VideoPagerAdapter.hideWithAnimation(holder.bottomLayout);
            VideoPagerAdapter.hideWithAnimation(holder.rotateButton);

            if (VideoPagerAdapter.titleEnabled) {
                VideoPagerAdapter.hideWithAnimation(adapter.category.equals("All") ? VideoViewActivity.topBar : VideoViewAlbumActivity.topBar);
            }
        } else {
            VideoPagerAdapter.showWithAnimation(holder.bottomLayout);
            VideoPagerAdapter.showWithAnimation(holder.rotateButton);

            if (VideoPagerAdapter.titleEnabled) {
                VideoPagerAdapter.showWithAnimation(adapter.category.equals("All") ? VideoViewActivity.topBar : VideoViewAlbumActivity.topBar);
            }

            // Each show replaces any pending delayed hide, so the controls hide again about 3000 ms
            // later.
            Objects.requireNonNull(adapter);
            // Hide controls after 3 seconds
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler.postDelayed(new ControlsHideTask(adapter, holder), 3000);
        }
    }
}
