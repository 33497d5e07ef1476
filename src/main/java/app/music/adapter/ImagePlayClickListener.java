/*
 * Starts MusicPlayerActivity for a track tapped in MusicGridAdapter's grid. It first calls
 * BaseMusicActivity.hideAllCards, then records the track at index 0 of the VaultPrefs list with a
 * current-time stamp and saves the list before launching.
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public final class ImagePlayClickListener implements View.OnClickListener {

    public final MusicGridAdapter owner;
    public final MediaItem item;
    public final int position;

    public ImagePlayClickListener(MusicGridAdapter owner, MediaItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BaseMusicActivity.hideAllCards();
        // record the item as recently played before opening the player
        ArrayList<MediaItem> list = VaultPrefs.loadList(owner.activity);
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(owner.activity, list, 0, item);
        VaultPrefs.saveList(owner.activity, list);
        Intent intent = new Intent(owner.activity, MusicPlayerActivity.class);
        intent.putExtra("Position", position);
        intent.putExtra("from", "ImageFragment");
        // The adapter's mode value goes under the key "directoryPosition", and the source tag is
        // "ImageFragment" rather than the album screens' "VidFragment".
        intent.putExtra("directoryPosition", owner.mode);
        owner.activity.startActivity(intent);
    }
}
