/*
 * Opens the full-screen video viewer for a tapped grid cell after putting that item at the front
 * of the saved recent list. The recent list is loaded, changed and saved in that order, so saving
 * sees the inserted item.
 */
package app.ui.video;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewActivity;

public final class OpenVideoFromBaseListener implements View.OnClickListener {
    public final VideoGridAdapter host;
    public final MediaItem item;
    public final int position;

    @Override
    public final void onClick(View v) {
        VideoGridAdapter host = this.host;
        MediaItem item = this.item;
        int position = this.position;
        // Open action cards on the base screen are hidden before leaving it.
        BaseVideoActivity.hideActionCards();
        ArrayList<MediaItem> recent = VaultPrefs.loadList(host.activity);
        // The tapped item object itself is stamped with the current time in milliseconds, as a
        // string, so the recent entry records when it was opened.
        item.timestamp = String.valueOf(System.currentTimeMillis());
        // Index 0 places the item at the head of the recent list.
        UiHelpers.addItemToList(host.activity, recent, 0, item);
        VaultPrefs.saveList(host.activity, recent);
        Intent intent = new Intent(host.activity, VideoViewActivity.class);
        intent.putExtra("Position", position);
        intent.putExtra("from", "ImageFragment");
        // The viewer receives the cell position, a fixed "ImageFragment" source tag, and the
        // adapter's columns value under "directoryPosition".
        intent.putExtra("directoryPosition", host.columns);
        host.activity.startActivity(intent);
    }

    public OpenVideoFromBaseListener(VideoGridAdapter host, MediaItem item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }
}
