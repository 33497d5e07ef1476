package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

/**
 * Toggles the create-album bottom sheet on click. Only states 3 and 4 are acted on; any other
 * state is left as it is.
 */
public final class AlbumSheetToggleListener implements View.OnClickListener {

    public final AlbumImgViewActivity activity;

    public AlbumSheetToggleListener(AlbumImgViewActivity albumImgViewActivity) {
        this.activity = albumImgViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Sheet states: 3 = expanded, 4 = collapsed
        if (this.activity.createAlbumSheet.getState() == 3) {
            this.activity.createAlbumSheet.setState(4);
        } else if (this.activity.createAlbumSheet.getState() == 4) {
            this.activity.createAlbumSheet.setState(3);
        }
    }
}
