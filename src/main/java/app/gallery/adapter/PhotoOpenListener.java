/*
 * Handles a tap on a grid cell bound by ImageAdapter. It hides the album screen's menus and stamps
 * the item with the current time in epoch milliseconds. It then stores the item at index 0 of the
 * VaultPrefs list and opens AlbumImgViewActivity. The adapter, item and position are captured at
 * bind time.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.model.MediaItem;
import app.prefs.VaultPrefs;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public final class PhotoOpenListener implements View.OnClickListener {

    public final ImageAdapter adapter;

    public final MediaItem mediaItem;

    public final int position;

    public PhotoOpenListener(ImageAdapter imageAdapter, MediaItem mediaItem, int i) {
        this.adapter = imageAdapter;
        this.mediaItem = mediaItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        MediaItem mediaItem = this.mediaItem;
        int i = this.position;
        ViewAlbumActivity.hideAllMenus();

        ArrayList<MediaItem> tempItems = VaultPrefs.loadList(imageAdapter.activity);
        mediaItem.timestamp = String.valueOf(System.currentTimeMillis());
        UiHelpers.addItemToList(imageAdapter.activity, tempItems, 0, mediaItem);
        // The list is saved only after the insert, so the stored copy includes the tapped item.
        VaultPrefs.saveList(imageAdapter.activity, tempItems);

        Intent intent = new Intent(imageAdapter.activity, AlbumImgViewActivity.class);
        intent.putExtra("Position", i);
        // Unlike the list-row listener, DirPos here comes from the adapter's offset field.
        intent.putExtra("DirPos", imageAdapter.offset);
        intent.putExtra("from", "ImageFragment");
        imageAdapter.activity.startActivity(intent);
    }
}
