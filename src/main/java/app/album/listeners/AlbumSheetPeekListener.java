/*
 * Click listener that collapses the activity's albumSheet and sets the shared static flags
 * useAlbumFolder to true and selectedFolder to 0. It then flips createAlbumSheet open or closed.
 */
package app.album.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public final class AlbumSheetPeekListener implements View.OnClickListener {

    public final AlbumImgViewActivity activity;

    public AlbumSheetPeekListener(AlbumImgViewActivity albumImgViewActivity) {
        this.activity = albumImgViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.albumSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        AlbumImgViewActivity.useAlbumFolder = true;
        AlbumImgViewActivity.selectedFolder = 0;
        BottomSheetBehavior bottomSheetBehavior = this.activity.createAlbumSheet;
        // Expanded goes to collapsed; every other state goes to half expanded, so a tap on a
        // collapsed sheet opens it halfway.
        bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HALF_EXPANDED);
    }
}
