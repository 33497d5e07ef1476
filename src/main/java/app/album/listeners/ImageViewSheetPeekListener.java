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
        // dialogSheet is moved to state 4 first. sheetPeekPosition is then reset to 0, with
        // sheetPeekEnabled set to true.
        this.activity.dialogSheet.setState(4);
        ImageViewActivity.sheetPeekEnabled = true;
        ImageViewActivity.sheetPeekPosition = 0;
        BottomSheetBehavior bottomSheetBehavior = this.activity.bottomSheet;
        // Collapse (4) when expanded (3), otherwise half-expand (6)
        bottomSheetBehavior.setState(bottomSheetBehavior.getState() == 3 ? 4 : 6);
    }
}
