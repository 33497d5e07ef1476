/*
 * Opens ViewAlbumActivity for one DateGroup when an album row in AlbumAdapter is tapped. Only the
 * group's name is sent, as the DirName extra, so the new screen receives the album as that string
 * alone.
 */
package app.ui.video;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;

/**
 * Holds the adapter for its activity and the DateGroup bound to the row, both fixed at
 * construction.
 */
public final class OpenAlbumListener implements View.OnClickListener {
    public final AlbumAdapter owner;
    public final DateGroup folder;

    public OpenAlbumListener(AlbumAdapter owner, DateGroup folder) {
        this.owner = owner;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter owner = this.owner;
        DateGroup folder = this.folder;
        Objects.requireNonNull(owner);
        Intent intent = new Intent(owner.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", folder.name);
        owner.activity.startActivity(intent);
    }
}
