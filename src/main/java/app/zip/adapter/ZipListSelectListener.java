/*
 * Click handler for a zip row in the folder list. It hides the album screen's selection bar,
 * stores the row's path as the adapter's title and opens that path through
 * ZipChildSelectListener.openZip, passing the adapter's album folder as the directory extra.
 */
package app.zip.adapter;

import android.view.View;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;

/** Opens a zip of the folder list in another app. */
public final class ZipListSelectListener implements View.OnClickListener {
    public final ZipListAdapter owner;
    public final MediaItem item;

    public ZipListSelectListener(ZipListAdapter owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ViewAlbumActivity.selectionLayout.setVisibility(View.GONE);
        // openZip is passed owner.title, so the title has to hold this row's path first.
        owner.title = item.path;
        ZipChildSelectListener.openZip(owner.activity, owner.title, owner.albumPath);
    }
}
