/*
 * Click handler that forwards every click to the held album activity's back handling, so a view
 * acts like the system back key.
 */
package app.video.listener;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class BackClickListener2 implements View.OnClickListener {
    public final ViewAlbumActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener2(ViewAlbumActivity activity) {
        this.activity = activity;
    }
}
