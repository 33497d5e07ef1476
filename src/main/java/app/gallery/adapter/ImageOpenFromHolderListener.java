/*
 * Opens one list-row image. It records the image as the newest entry in the list kept by
 * VaultPrefs, then launches the full-screen viewer with the row's position and the adapter's
 * directory position.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ImageViewActivity;
import app.ui.helpers.UiHelpers;

/**
 * Stamps the clicked image with the current time, adds it to the front of the saved list
 * and opens it in ImageViewActivity.
 */
public final class ImageOpenFromHolderListener implements View.OnClickListener {

    public final MediaItem item;
    public final ImageListAdapter fragment;
    public final int location;

    public ImageOpenFromHolderListener(final ImageListAdapter fragment, final MediaItem item, final int location) {
        this.fragment = fragment;
        this.item = item;
        this.location = location;
    }

    @Override
    public final void onClick(View v) {

        BaseImageActivity.hideAllMenus();
        ImageListAdapter adapter = fragment;
        int p = location;
        MediaItem img = item;
        Activity context = adapter.activity;
        ArrayList<MediaItem> imageList = VaultPrefs.loadList(context);
        // The stamp is written on the same MediaItem the adapter holds, before saving, so the
        // stored entry carries the click time as epoch milliseconds in string form.
        img.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(context, imageList, 0, img);
        // Loading, inserting and saving finish before the intent is built, so the list is already
        // saved when the viewer starts.
        VaultPrefs.saveList(context, imageList);

        Intent intent = new Intent(adapter.activity, ImageViewActivity.class);
        intent.putExtra("Position", p);
        intent.putExtra("from", "ImageFragment");
        intent.putExtra("directoryPosition", adapter.dirPosition);
        adapter.activity.startActivity(intent);
    }

}
