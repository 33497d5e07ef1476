/*
 * Click listener that shows the viewer's controlsLayout; it only ever sets VISIBLE, so repeated
 * taps keep the controls shown instead of toggling them.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;

public class ImageViewVisibilityClickListener implements View.OnClickListener {
    public ImageViewVisibilityClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    public final ImageViewActivity activity;

    @Override
    public void onClick(View v) {
        activity.controlsLayout.setVisibility(View.VISIBLE);
    }
}
