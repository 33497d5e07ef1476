/*
 * Starts selection mode for the document list when a row is long-pressed. It updates the shared
 * static flags in SelectionState and DocGridAdapter, shows the pressed row's select icon, and adds
 * the row's path to the shared selected list. A task posted to the UI thread then refreshes the
 * whole list, switches ViewAlbumActivity's toolbars and menus to their selection versions, and
 * updates the selected-count text.
 */
package app.doclist.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocGridLongClickListener implements View.OnLongClickListener{
    public final DocListAdapter adapter;
    public final DocListAdapter.DocListViewHolder holder;
    public final MediaItem item;

    public DocGridLongClickListener(DocListAdapter adapter, DocListAdapter.DocListViewHolder holder, MediaItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewAlbumActivity.startSelection();
        // DocListAdapter reads this same DocGridAdapter flag, so clearing it lets the list rows
        // show their selection icons again.
        DocGridAdapter.selectionMode=false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);

        // The contains check stops a second long press on the same row from adding its path twice
        // and inflating the count.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }

        // switch the activity's toolbar into selection mode
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every row rebinds, picking up showCheckboxes and the DocListClickListener chosen
                // now that openOnClick is false.
                adapter.notifyDataSetChanged();
                ViewAlbumActivity.normalToolbar.setVisibility(View.GONE);
                ViewAlbumActivity.selectionToolbar.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionMenu.setVisibility(View.VISIBLE);
                ViewAlbumActivity.normalMenu.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity,R.color.white,ViewAlbumActivity.toolbarIcon);
                UiHelpers.setRelativeLayoutColor(adapter.activity,R.color.themeColor,ViewAlbumActivity.toolbarLayout);
                UiHelpers.setListSizeText(SelectionState.selectedPaths,new StringBuilder(),
                        " Selected",ViewAlbumActivity.selectedCountText);
            }
        });


        return false;
    }
}
