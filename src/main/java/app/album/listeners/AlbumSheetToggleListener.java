/*
 * Click listener that switches the activity's createAlbumSheet between fully expanded and
 * collapsed.
 */
package app.album.listeners;

import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public final class AlbumSheetToggleListener implements View.OnClickListener {

    public final AlbumImgViewActivity activity;

    public AlbumSheetToggleListener(AlbumImgViewActivity albumImgViewActivity) {
        this.activity = albumImgViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only these two states react; a half-expanded, dragging, settling or hidden sheet is left
        // unchanged, so a tap during an animation does nothing.
        if (this.activity.createAlbumSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.activity.createAlbumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this.activity.createAlbumSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            this.activity.createAlbumSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
