/*
 * Opens ViewAlbumActivity for one album when its card is tapped, passing the group's name as the
 * DirName extra. The AlbumAdapter supplies the activity used to start it, and the DateGroup is
 * fixed when the listener is built.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public final class AlbumOpenListener implements View.OnClickListener {

    public final AlbumAdapter adapter;

    public final DateGroup dateGroup;

    public AlbumOpenListener(AlbumAdapter albumAdapter, DateGroup dateGroup) {
        this.adapter = albumAdapter;
        this.dateGroup = dateGroup;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter albumAdapter = this.adapter;
        DateGroup dateGroup = this.dateGroup;
        Intent intent = new Intent(albumAdapter.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", dateGroup.name);
        albumAdapter.activity.startActivity(intent);
    }
}
