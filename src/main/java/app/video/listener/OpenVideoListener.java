/*
 * Click handler that starts BaseVideoActivity from ViewAlbumActivity with an explicit intent and
 * no extras, so the new activity gets no data about which view was tapped.
 */
package app.video.listener;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public class OpenVideoListener implements View.OnClickListener {
    public final ViewAlbumActivity activity;

    public OpenVideoListener(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BaseVideoActivity.class);
        activity.startActivity(intent);
    }
}
