/*
 * Click listener that collapses the viewer's dialogSheet and sets the shared static flags
 * sheetPeekEnabled to true and sheetPeekPosition to 0. It then flips bottomSheet open or closed.
 */
package app.album.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public final class ImageViewSheetPeekListener implements View.OnClickListener {

    public final ImageViewActivity activity;

    public ImageViewSheetPeekListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.dialogSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        ImageViewActivity.sheetPeekEnabled = true;
        ImageViewActivity.sheetPeekPosition = 0;
        BottomSheetBehavior bottomSheetBehavior = this.activity.bottomSheet;
        // Expanded goes to collapsed; every other state goes to half expanded, so a tap on a
        // collapsed sheet opens it halfway.
        bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HALF_EXPANDED);
    }
}
