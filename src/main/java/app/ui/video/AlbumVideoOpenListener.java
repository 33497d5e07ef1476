/*
 * Opens a video from the album grid in VideoViewAlbumActivity after recording it in the list that
 * VaultPrefs persists. On each tap the stored list is loaded, the item's timestamp is set to the
 * current time, the item is inserted at index 0 through UiHelpers.addItemToList, and the list is
 * saved back before the activity starts.
 */
package app.ui.video;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.VideoViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

public final class AlbumVideoOpenListener implements View.OnClickListener {
    public final VideoAdapter owner;
    public final MediaItem item;
    public final int position;

    public AlbumVideoOpenListener(VideoAdapter owner, MediaItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter owner = this.owner;
        MediaItem item = this.item;
        int position = this.position;
        Objects.requireNonNull(owner);
        ViewAlbumActivity.resetSelectionState();
        ArrayList<MediaItem> list = VaultPrefs.loadList(owner.activity);
        // The stamp is System.currentTimeMillis() as a decimal string, set on the shared item
        // object before it is inserted.
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(owner.activity, list, 0, item);
        // The save comes after the insert and before startActivity, so the stamped item is stored
        // by the time the new screen is launched.
        VaultPrefs.saveList(owner.activity, list);
        Intent intent = new Intent(owner.activity, VideoViewAlbumActivity.class);
        // Position is the tapped index, DirPos is the adapter's directoryIndex, and from is the
        // fixed tag "VidFragment".
        intent.putExtra("Position", position);
        intent.putExtra("DirPos", owner.directoryIndex);
        intent.putExtra("from", "VidFragment");
        owner.activity.startActivity(intent);
    }
}
