/*
 * Turns the album view's document grid into selection mode when a cell is long-pressed. It writes
 * the shared static flags in SelectionState and DocGridAdapter, shows the pressed cell's select
 * icon, and adds the item's path to the shared selected list. Then, on the UI thread, it swaps
 * ViewAlbumActivity's static toolbars and menus to their selection versions and refreshes the grid
 * so every cell rebinds under the new flags.
 */
package app.doclist.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumLongClickListener implements View.OnLongClickListener {
    public final DocGridAdapter adapter;
    public final DocGridAdapter.DocGridViewHolder holder;
    public final MediaItem item;

    public AlbumLongClickListener(DocGridAdapter adapter, DocGridAdapter.DocGridViewHolder holder, MediaItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewAlbumActivity.startSelection();
        // Clearing this static flag lets DocGridAdapter show the check icons again; while it is
        // true, every bind hides both icons.
        DocGridAdapter.selectionMode=false;
        // With openOnClick false, the next bind attaches DocGridClickListener instead of
        // DocGridSelectListener to each cell.
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);

        // The contains check keeps one entry per path, so long-pressing an already selected cell
        // leaves the list and the shown count unchanged.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }

        // switch the activity's toolbar into selection mode
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewAlbumActivity.normalToolbar.setVisibility(View.GONE);
                ViewAlbumActivity.selectionToolbar.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionMenu.setVisibility(View.VISIBLE);
                ViewAlbumActivity.normalMenu.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity,R.color.white,ViewAlbumActivity.toolbarIcon);
                UiHelpers.setRelativeLayoutColor(adapter.activity,R.color.themeColor,ViewAlbumActivity.toolbarLayout);
                UiHelpers.setListSizeText(SelectionState.selectedPaths,new StringBuilder(),
                        " Selected",ViewAlbumActivity.selectedCountText);
                // Rebinds every cell so all of them pick up showCheckboxes and the new click
                // listeners.
                adapter.notifyDataSetChanged();
            }
        });
        return false;
    }
}
