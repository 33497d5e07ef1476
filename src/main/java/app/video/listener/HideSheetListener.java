/*
 * Click handler that collapses VideoViewActivity's info sheet and opens the folder picker. It sets
 * the static folderPickerShown flag, resets selectedFolderIndex to 0, toggles the folder sheet and
 * then calls showFolders. Because these fields are static, every reader sees the reset.
 */
package app.video.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public final class HideSheetListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public HideSheetListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        VideoViewActivity activity = this.activity;
        activity.infoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        VideoViewActivity.folderPickerShown = true;
        VideoViewActivity.selectedFolderIndex = 0;
        // Toggle the folder sheet: expanded (3) collapses, otherwise half-expand
        BottomSheetBehavior behavior = activity.folderSheet;
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HALF_EXPANDED);
        activity.showFolders();
    }
}
