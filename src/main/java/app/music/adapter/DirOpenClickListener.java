/*
 * Launches ViewAlbumActivity for the date group behind a row of AlbumListAdapter, with the group's
 * name as the "DirName" extra; it matches the grid version except for the owning adapter type.
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class DirOpenClickListener implements View.OnClickListener {

    public final AlbumListAdapter owner;
    public final DateGroup directory;

    public DirOpenClickListener(AlbumListAdapter owner, DateGroup directory) {
        this.owner = owner;
        this.directory = directory;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", directory.name);
        owner.activity.startActivity(intent);
    }
}
