package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

/**
 * Toggles the image view's bottom sheet on click. Only states 3 and 4 are acted on; any other
 * state is left unchanged.
 */
public final class ImageViewSheetToggleListener implements View.OnClickListener {

    public final ImageViewActivity activity;

    public ImageViewSheetToggleListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Sheet states: 3 = expanded, 4 = collapsed
        if (this.activity.bottomSheet.getState() == 3) {
            this.activity.bottomSheet.setState(4);
        } else if (this.activity.bottomSheet.getState() == 4) {
            this.activity.bottomSheet.setState(3);
        }
    }
}
