/*
 * Runnable that fills the album's image RecyclerView using one of two layouts, chosen by the
 * shared SelectionState.viewMode. It builds either a grid with an ImageAdapter or a linear list
 * with an ImageListAdapter2. Both adapters are built over the activity's images and the given
 * position.
 */
package app.album.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.adapter.ImageAdapter;
import app.gallery.adapter.ImageListAdapter2;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.ViewAlbumActivity;

public final class ViewAlbumSetupTask implements Runnable {

    public final ViewAlbumActivity.ViewAlbumSetupHolder holder;

    public final int position;

    public ViewAlbumSetupTask(ViewAlbumActivity.ViewAlbumSetupHolder viewAlbumSetupHolder, int position) {
        this.holder = viewAlbumSetupHolder;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // == compares references, so the grid branch runs only when viewMode is the same "Grid"
        // string object; every other value takes the list branch below.
        if (SelectionState.viewMode == "Grid") {
            // The column count comes from SelectionState.gridColumns; for example, 3 puts three
            // thumbnails in each row.
            this.holder.activity.rv_albumImage.setLayoutManager(new GridLayoutManager(this.holder.activity, SelectionState.gridColumns));
            this.holder.activity.imageAdapter = new ImageAdapter(this.holder.activity.images, this.holder.activity, this.position);
            this.holder.activity.rv_albumImage.setAdapter(this.holder.activity.imageAdapter);
            // Returning here stops the list adapter from replacing the grid one; only the chosen
            // mode's adapter is created, and the other field keeps its earlier value.
            return;
        }
        // UiHelpers receives the orientation argument 1 and the reverse flag false for this view.
        UiHelpers.setLinearLayoutManager(1, false, this.holder.activity.rv_albumImage);
        this.holder.activity.imageListAdapter = new ImageListAdapter2(this.holder.activity.images, this.holder.activity, this.position);
        this.holder.activity.rv_albumImage.setAdapter(this.holder.activity.imageListAdapter);
    }
}
