/*
 * Click listener that hands a tap to the held search image viewer's onBackPressed, so the clicked
 * view acts the same as the system back action.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImageViewActivity;

public final class SearchImageBackClickListener implements View.OnClickListener {

    public final SearchImageViewActivity activity;

    public SearchImageBackClickListener(SearchImageViewActivity searchImageViewActivity) {
        this.activity = searchImageViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
