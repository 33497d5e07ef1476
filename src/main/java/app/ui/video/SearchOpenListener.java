/*
 * Opens a tapped search result in the search video viewer after stamping it with the current time
 * and saving it at the head of the recent list. Unlike the grid and list listeners, it hides no
 * action cards and passes the item itself rather than a position.
 */
package app.ui.video;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.SearchVideoViewActivity;

public final class SearchOpenListener implements View.OnClickListener {
    public final SearchResultAdapter host;
    public final MediaItem item;

    @Override
    public final void onClick(View v) {
        SearchResultAdapter host = this.host;
        MediaItem item = this.item;
        ArrayList<MediaItem> recent = VaultPrefs.loadList(host.activity);
        item.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(host.activity, recent, 0, item);
        VaultPrefs.saveList(host.activity, recent);
        Intent intent = new Intent(host.activity, SearchVideoViewActivity.class);
        // Passing the item object as an extra requires MediaItem to be Serializable or Parcelable.
        intent.putExtra("Searched", item);
        // The "From" key here is capitalised, unlike the "from" key used by the grid and list
        // listeners.
        intent.putExtra("From", "Search");
        host.activity.startActivity(intent);
    }

    public SearchOpenListener(SearchResultAdapter host, MediaItem item) {
        this.host = host;
        this.item = item;
    }
}
