/*
 * Click handler for one search result. Unlike the gallery openers, it hands the viewer the
 * MediaItem itself rather than a position, and it does not close open menus first.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImageViewActivity;
import app.ui.helpers.UiHelpers;

/**
 * Stamps the clicked search result with the current time, adds it to the front of the saved
 * list and opens it in SearchImageViewActivity.
 */
public final class SearchOpenListener implements View.OnClickListener {

    public final MediaItem item;
    public final SearchResultAdapter fragment;

    public SearchOpenListener(final SearchResultAdapter fragment, final MediaItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter adapter = fragment;
        MediaItem item1 = item;
        Activity context = adapter.activity;
        ArrayList<MediaItem> imageList = VaultPrefs.loadList(context);
        // The stamp is written on the MediaItem before the list is saved, so the stored entry
        // carries the click time in milliseconds as a string.
        item1.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(context, imageList, 0, item1);
        VaultPrefs.saveList(context, imageList);

        Intent imageIntent = new Intent(adapter.activity, SearchImageViewActivity.class);
        // Passing the MediaItem as an extra compiles only if MediaItem is Serializable or
        // Parcelable.
        imageIntent.putExtra("Searched", item1);
        // The key here is "From" with a capital F, while the gallery openers use "from"; extra
        // keys are case-sensitive.
        imageIntent.putExtra("From", "Search");
        adapter.activity.startActivity(imageIntent);
    }
}
