/*
 * Handles a tap on a track in an album's child list. It notifies ViewAlbumActivity, stamps the
 * track with the current time, inserts it at index 0 of the list kept by VaultPrefs, saves that
 * list, then starts AlbumMusicPlayerActivity at the tapped position. The load, change and save run
 * in that order, so the stored list holds the new entry before the player is launched.
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class AlbumPlayClickListener implements View.OnClickListener {

    public final MusicChildAdapter owner;
    public final MediaItem item;
    public final int position;

    public AlbumPlayClickListener(MusicChildAdapter owner, MediaItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ViewAlbumActivity.onItemAction();
        // record the item as recently played before opening the player
        ArrayList<MediaItem> list = VaultPrefs.loadList(owner.activity);
        // The stamp is the epoch time in milliseconds as a decimal string, set before insertion so
        // the stored copy carries it.
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(owner.activity, list, 0, item);
        VaultPrefs.saveList(owner.activity, list);
        Intent intent = new Intent(owner.activity, AlbumMusicPlayerActivity.class);
        // Position is the tapped row index and DirPos the adapter's directoryPosition; the player
        // also receives the source tag "VidFragment".
        intent.putExtra("Position", position);
        intent.putExtra("DirPos", owner.directoryPosition);
        intent.putExtra("from", "VidFragment");
        owner.activity.startActivity(intent);
    }
}
