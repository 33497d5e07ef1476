/*
 * Opens a tapped search result. The result is given the current time as its timestamp, added to
 * the list held in VaultPrefs, and that list is saved. SearchMusicViewActivity is then started
 * with the item under "Searched" and "From" set to "Search".
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final MediaItem item;
    public final SearchAdapter fragment;

    public SearchClickListener(SearchAdapter fragment, MediaItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Stamp the item and store it at the head of the saved list before opening it
        ArrayList<MediaItem> list = VaultPrefs.loadList(fragment.activity);
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(fragment.activity, list, 0, item);
        VaultPrefs.saveList(fragment.activity, list);
        Intent intent = new Intent(fragment.activity, SearchMusicViewActivity.class);
        // The item is placed in the Intent as an extra, so MediaItem must be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("Searched", item);
        intent.putExtra("From", "Search");
        fragment.activity.startActivity(intent);
    }
}
