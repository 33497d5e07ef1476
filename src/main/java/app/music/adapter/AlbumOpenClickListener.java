/*
 * Opens the album screen for one date group when its grid cell is tapped, passing the group's name
 * as the "DirName" extra of the launch intent.
 */
package app.music.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public final class AlbumOpenClickListener implements View.OnClickListener {

    public final AlbumGridAdapter owner;
    public final DateGroup directory;

    public AlbumOpenClickListener(AlbumGridAdapter owner, DateGroup directory) {
        this.owner = owner;
        this.directory = directory;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's activity is both the intent's context and the caller of startActivity, so
        // the album screen opens on top of it.
        Intent intent = new Intent(owner.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", directory.name);
        owner.activity.startActivity(intent);
    }
}
