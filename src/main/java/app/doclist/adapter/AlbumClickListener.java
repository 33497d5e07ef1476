/*
 * Starts ViewAlbumActivity for the tapped folder group of the grid, sending the group's name as
 * the only extra.
 */
package app.doclist.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

/** Opens a folder of the grid in ViewAlbumActivity, which lists the documents of "DirName". */
public class AlbumClickListener implements View.OnClickListener {
    public final AlbumGridAdapter adapter;
    public final DateGroup album;

    public AlbumClickListener(AlbumGridAdapter adapter, DateGroup album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ViewAlbumActivity.class);
        // The key must match the one ViewAlbumActivity reads, and the value is DateGroup.name,
        // which FolderFragment fills from each document's folder field.
        intent.putExtra("DirName", album.name);
        adapter.activity.startActivity(intent);
    }
}
