/*
 * Plays a tapped song. After hiding open cards it adds the item, stamped with the current time, to
 * the list that VaultPrefs loads and saves. It then starts MusicPlayerActivity with the tapped
 * position, a fixed "from" tag and the adapter's mode.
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

public final class MusicPlayClickListener implements View.OnClickListener {
    public final int position;
    public final MusicListAdapter2 fragment;
    public final MediaItem album;

    public MusicPlayClickListener(MusicListAdapter2 fragment, MediaItem album, int position) {
        this.fragment = fragment;
        this.album = album;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BaseMusicActivity.hideAllCards();
        // Stamp the item and store it at the head of the saved list before playing it
        ArrayList<MediaItem> list = VaultPrefs.loadList(fragment.activity);
        // The stamp is epoch milliseconds as a decimal string, set before the item is added so the
        // saved list holds the stamped item.
        album.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(fragment.activity, list, 0, album);
        VaultPrefs.saveList(fragment.activity, list);
        Intent intent = new Intent(fragment.activity, MusicPlayerActivity.class);
        intent.putExtra("Position", position);
        intent.putExtra("from", "ImageFragment");
        // The key is "directoryPosition", but the value sent is the adapter's mode field.
        intent.putExtra("directoryPosition", fragment.mode);
        fragment.activity.startActivity(intent);
    }
}
