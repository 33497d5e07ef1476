/*
 * Starts multi-select from a long press in ZipListAdapter. It clears ZipChildAdapter.selectionMode
 * and SelectionState.openOnClick, turns on checkboxes, marks the pressed row and adds its path to
 * SelectionState.selectedPaths if it is not already there. On the UI thread it first rebinds the
 * whole list so every row switches to toggle mode, then reconfigures ViewAlbumActivity's static
 * header buttons, tint, colour and selected-count title.
 */
package app.zip.adapter;

import android.view.View;

import java.util.Objects;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipListLongClickListener implements View.OnLongClickListener {
    public final ZipListAdapter adapter;
    public final ZipListAdapter.ZipListViewHolder holder;
    public final MediaItem item;

    public ZipListLongClickListener(ZipListAdapter zipListAdapter, ZipListAdapter.ZipListViewHolder zipListViewHolder, MediaItem mediaItem) {
        this.adapter = zipListAdapter;
        this.holder = zipListViewHolder;
        this.item = mediaItem;
    }

    @Override
    public boolean onLongClick(View view) {
        // Enter multi-select mode with the long-pressed item selected
        ViewAlbumActivity.onItemClicked();
        // Must be cleared before the rebind below, otherwise every row would still hide its
        // markers.
        ZipChildAdapter.selectionMode = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // Disabled for now; the rebind puts the row into toggle mode, which enables it again.
        this.holder.itemView.setEnabled(false);
        this.holder.selectView.setVisibility(View.VISIBLE);
        // Prevents a duplicate path when an already selected row is long pressed again.
        if (!SelectionState.selectedPaths.contains(this.item.path)) {
            SelectionState.selectedPaths.add(this.item.path);
        }
        // Called from a long-click callback on the main thread, so this block runs at once rather
        // than being queued.
        this.adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rebind happens before the header changes here; both follow the flag changes
                // above, which the rebound rows depend on.
                ZipListLongClickListener.this.adapter.notifyDataSetChanged();
                ZipListAdapter zipListAdapter = ZipListLongClickListener.this.adapter;
                Objects.requireNonNull(zipListAdapter);
                ViewAlbumActivity.searchButton.setVisibility(View.GONE);
                ViewAlbumActivity.selectionDoneButton.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionDeleteButton.setVisibility(View.VISIBLE);
                ViewAlbumActivity.moreButton.setVisibility(View.GONE);
                UiHelpers.tintImageView(zipListAdapter.activity, R.color.white, ViewAlbumActivity.backButton);
                UiHelpers.setRelativeLayoutColor(zipListAdapter.activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
                // The title count with " Selected" as the suffix is taken after the pressed path
                // was added.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.titleText);
            }
        });
        // False leaves the long press unconsumed, so the view may go on to its default long-click
        // handling.
        return false;
    }
}
