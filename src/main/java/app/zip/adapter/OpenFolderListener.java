/*
 * Click handler for one folder entry of AlbumListAdapter: it opens ViewAlbumActivity with the
 * group's name under the DirName extra, the same extra that OpenAlbumListener sends, so both lists
 * open the same screen.
 */
package app.zip.adapter;

import android.content.Intent;
import android.view.View;

import app.model.DateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

public final class OpenFolderListener
        implements View.OnClickListener {

    public final AlbumListAdapter owner;
    public final DateGroup item;

    @Override
    public final void onClick(View view) {

        AlbumListAdapter owner = this.owner;

        DateGroup item = this.item;

        // The owner's activity serves both as the intent's context and as the component that
        // starts it.
        Intent intent = new Intent(owner.activity, ViewAlbumActivity.class);
        intent.putExtra("DirName", item.name);
        owner.activity.startActivity(intent);
    }

    public OpenFolderListener(AlbumListAdapter owner, DateGroup item) {

        this.owner = owner;
        this.item = item;
    }
}
