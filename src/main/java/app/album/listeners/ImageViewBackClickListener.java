/*
 * Click listener that hands a tap to the held image viewer's onBackPressed, so the clicked view
 * acts the same as the system back action.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public final class ImageViewBackClickListener implements View.OnClickListener {

    public final ImageViewActivity activity;

    public ImageViewBackClickListener(ImageViewActivity imageViewActivity) {
        this.activity = imageViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
