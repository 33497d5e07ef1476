/*
 * Click handler that makes the activity's options card visible whenever the attached view is
 * clicked; it never hides the card.
 */
package app.album.listeners;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

public class AlbumShowClickListener implements View.OnClickListener {
    public final AlbumImgViewActivity activity;

    public AlbumShowClickListener(AlbumImgViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.optionsCard.setVisibility(View.VISIBLE);
    }
}
