/*
 * Opens ViewAlbumActivity for one DateGroup when a folder in AlbumListAdapter is tapped. Only the
 * group's name travels, as the DirName extra, and the launch goes through the list adapter's
 * activity.
 */
package app.ui.video;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

/**
 * Holds the list adapter for its activity and the DateGroup bound to the row, both fixed at
 * construction.
 */
public final class OpenFolderListener implements View.OnClickListener {
    public final AlbumListAdapter owner;
    public final DateGroup folder;

    public OpenFolderListener(AlbumListAdapter owner, DateGroup folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        AlbumListAdapter owner = this.owner;
        DateGroup folder = this.folder;
        Objects.requireNonNull(owner);
        Intent intent = new Intent(owner.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", folder.name);
        owner.activity.startActivity(intent);
    }
}
