/*
 * Opens a video from the folder grid in VideoViewAlbumActivity after recording it in the list that
 * VaultPrefs persists. Each tap loads the stored list, stamps the item with the current time,
 * inserts it at index 0 through UiHelpers.addItemToList, and saves the list before starting the
 * activity.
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

public final class FolderVideoOpenListener implements View.OnClickListener {
    public final AlbumGridAdapter owner;
    public final MediaItem item;
    public final int position;

    public FolderVideoOpenListener(AlbumGridAdapter owner, MediaItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlbumGridAdapter owner = this.owner;
        MediaItem item = this.item;
        int position = this.position;
        Objects.requireNonNull(owner);
        ViewAlbumActivity.resetSelectionState();
        ArrayList<MediaItem> list = VaultPrefs.loadList(owner.activity);
        // The stamp is the decimal string of System.currentTimeMillis(), written onto the item
        // object itself before insertion.
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(owner.activity, list, 0, item);
        VaultPrefs.saveList(owner.activity, list);
        Intent intent = new Intent(owner.activity, VideoViewAlbumActivity.class);
        intent.putExtra("Position", position);
        // DirPos is filled from the grid adapter's columns field; Position is the tapped index,
        // and from is the fixed tag "VidFragment".
        intent.putExtra("DirPos", owner.columns);
        intent.putExtra("from", "VidFragment");
        owner.activity.startActivity(intent);
    }
}
