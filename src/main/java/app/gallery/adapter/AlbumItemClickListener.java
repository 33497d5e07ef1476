/*
 * Handles a tap on a row bound by ImageListAdapter2. It hides the album screen's menus and records
 * the tapped item in the list kept by VaultPrefs, then opens AlbumImgViewActivity at that row. The
 * adapter, item and position are captured when the listener is built, so a tap acts on the values
 * from the last bind of that row.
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

public final class AlbumItemClickListener implements View.OnClickListener {

    public final ImageListAdapter2 adapter;

    public final MediaItem mediaItem;

    public final int position;

    public AlbumItemClickListener(ImageListAdapter2 imageListAdapter2, MediaItem mediaItem, int i) {
        this.adapter = imageListAdapter2;
        this.mediaItem = mediaItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ImageListAdapter2 imageListAdapter2 = this.adapter;
        MediaItem mediaItem = this.mediaItem;
        int i = this.position;
        ViewAlbumActivity.hideAllMenus();

        ArrayList<MediaItem> tempItems = VaultPrefs.loadList(imageListAdapter2.activity);
        // The current time is stamped on the item as a decimal string of epoch milliseconds before
        // it is stored.
        mediaItem.timestamp = String.valueOf(System.currentTimeMillis());
        // Index 0 is passed along with the item. The save on the next line writes the list as
        // addItemToList leaves it, so the stored list includes this call's change.
        UiHelpers.addItemToList(imageListAdapter2.activity, tempItems, 0, mediaItem);
        VaultPrefs.saveList(imageListAdapter2.activity, tempItems);

        Intent intent = new Intent(imageListAdapter2.activity, AlbumImgViewActivity.class);
        // The viewer receives the captured position, the adapter's mode as DirPos and the source
        // tag ImageFragment.
        intent.putExtra("Position", i);
        intent.putExtra("DirPos", imageListAdapter2.mode);
        intent.putExtra("from", "ImageFragment");
        imageListAdapter2.activity.startActivity(intent);
    }
}
