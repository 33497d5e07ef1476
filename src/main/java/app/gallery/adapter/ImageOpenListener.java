/*
 * Opens one grid image. It stamps the image and inserts it into the VaultPrefs list, saves that
 * list, then starts the full-screen viewer with the cell's position.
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
public final class ImageOpenListener implements View.OnClickListener {

    public final MediaItem item;
    public final ImageGridAdapter fragment;
    public final int location;

    public ImageOpenListener(final ImageGridAdapter fragment, final MediaItem item, final int location) {
        this.fragment = fragment;
        this.item = item;
        this.location = location;
    }

    @Override
    public final void onClick(View v) {
        BaseImageActivity.hideAllMenus();
        ImageGridAdapter adapter = fragment;
        int p = location;
        MediaItem img = item;
        Activity context = adapter.activity;
        ArrayList<MediaItem> imageList = VaultPrefs.loadList(context);
        // The stamp goes on the MediaItem the grid adapter holds, so the item in memory changes as
        // well as the saved list.
        img.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(context, imageList, 0, img);
        // Saving happens before startActivity, so the updated list is already stored when the
        // viewer opens.
        VaultPrefs.saveList(context, imageList);

        Intent intent = new Intent(adapter.activity, ImageViewActivity.class);
        intent.putExtra("Position", p);
        intent.putExtra("from", "ImageFragment");
        // The directoryPosition extra is filled from the grid adapter's columnCount field.
        intent.putExtra("directoryPosition", adapter.columnCount);
        adapter.activity.startActivity(intent);
    }

}
