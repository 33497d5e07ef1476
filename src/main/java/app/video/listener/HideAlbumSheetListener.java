/*
 * Click handler that swaps VideoViewAlbumActivity's info sheet for the folder sheet. It collapses
 * the info sheet, sets the static folderPickerShown flag, resets selectedFolderIndex to 0, toggles
 * the folder sheet, then calls showFolders. Those fields are static, so every reader of them
 * across the activity sees the reset.
 */
package app.video.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;

public final class HideAlbumSheetListener implements View.OnClickListener {
    public final VideoViewAlbumActivity activity;

    public HideAlbumSheetListener(VideoViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        VideoViewAlbumActivity activity = this.activity;
        activity.infoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        VideoViewAlbumActivity.folderPickerShown = true;
        VideoViewAlbumActivity.selectedFolderIndex = 0;
        // Toggle the folder sheet: expanded (3) collapses, otherwise half-expand
        BottomSheetBehavior behavior = activity.folderSheet;
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HALF_EXPANDED);
        activity.showFolders();
    }
}
