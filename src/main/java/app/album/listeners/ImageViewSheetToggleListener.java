/*
 * Click listener that switches the viewer's bottomSheet between fully expanded and collapsed.
 */
package app.album.listeners;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public final class ImageViewSheetToggleListener implements View.OnClickListener {

    public final ImageViewActivity activity;

    public ImageViewSheetToggleListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only these two states react; a half-expanded, dragging, settling or hidden sheet is left
        // unchanged, so a tap during an animation does nothing.
        if (this.activity.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.activity.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
