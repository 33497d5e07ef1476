/*
 * Click handler bound to one album group: it opens the album screen from the owning adapter's
 * activity and identifies the album only by its group name.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

/**
 * Opens the clicked album in ViewAlbumActivity, passing the album name as "DirName".
 */
public final class AlbumOpenListener2 implements View.OnClickListener {

    public final AlbumListAdapter fragment;
    public final DateGroup album;

    public AlbumOpenListener2(final AlbumListAdapter fragment, final DateGroup album) {
        this.fragment = fragment;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        AlbumListAdapter adapter = fragment;
        Intent intent = new Intent(adapter.activity, ViewAlbumActivity.class);
        // Extra keys are case-sensitive, so this key must match the one the album screen reads.
        intent.putExtra("DirName", album.name);
        adapter.activity.startActivity(intent);
    }

}
