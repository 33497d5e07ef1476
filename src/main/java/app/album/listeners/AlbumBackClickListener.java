/*
 * Click listener that hands a tap to the held album viewer's onBackPressed, so the clicked view
 * acts the same as the system back action.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public final class AlbumBackClickListener implements View.OnClickListener {

    public final AlbumImgViewActivity activity;

    public AlbumBackClickListener(AlbumImgViewActivity albumImgViewActivity) {
        this.activity = albumImgViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
