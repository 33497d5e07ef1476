/*
 * Starts multi-select from a long press in ZipChildAdapter, the album grid shown by
 * ViewAlbumActivity. It clears selectionMode and openOnClick, turns on checkboxes, marks the
 * pressed row and adds its path once to SelectionState.selectedPaths. It then swaps the activity's
 * search and more buttons for the done and delete buttons, tints the back button and header, and
 * shows the selected count as the title. Last, it rebinds the whole adapter.
 */
package app.zip.adapter;

import android.view.View;

import java.util.Objects;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipAlbumLongClickListener implements View.OnLongClickListener {
    public final ZipChildAdapter adapter;
    public final ZipChildAdapter.ZipChildViewHolder holder;
    public final MediaItem item;

    public ZipAlbumLongClickListener(ZipChildAdapter zipChildAdapter, ZipChildAdapter.ZipChildViewHolder zipChildViewHolder, MediaItem mediaItem) {
        this.adapter = zipChildAdapter;
        this.holder = zipChildViewHolder;
        this.item = mediaItem;
    }

    @Override
    public boolean onLongClick(View view) {
        // Enter multi-select mode with the long-pressed item selected
        ViewAlbumActivity.onItemClicked();
        // While true, this static flag hides every marker in both ZipChildAdapter and
        // ZipListAdapter, so it is cleared before the rebind below.
        ZipChildAdapter.selectionMode = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed row is disabled here and enabled again when the rebind below puts the row
        // into toggle mode.
        this.holder.itemView.setEnabled(false);
        this.holder.selectView.setVisibility(View.VISIBLE);
        // Prevents a second entry when a row that is already selected is long pressed.
        if (!SelectionState.selectedPaths.contains(this.item.path)) {
            SelectionState.selectedPaths.add(this.item.path);
        }
        this.adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZipChildAdapter zipChildAdapter = ZipAlbumLongClickListener.this.adapter;
                Objects.requireNonNull(zipChildAdapter);
                ViewAlbumActivity.searchButton.setVisibility(View.GONE);
                ViewAlbumActivity.selectionDoneButton.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionDeleteButton.setVisibility(View.VISIBLE);
                ViewAlbumActivity.moreButton.setVisibility(View.GONE);
                UiHelpers.tintImageView(zipChildAdapter.activity, R.color.white, ViewAlbumActivity.backButton);
                UiHelpers.setRelativeLayoutColor(zipChildAdapter.activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
                // The title shows the selected count with " Selected" as the suffix, taken after
                // the pressed path was added.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.titleText);
                // Runs after the flags are set, so every row rebinds with the empty marker and the
                // toggle click listener, and the pressed row rebinds with its tick.
                ZipAlbumLongClickListener.this.adapter.notifyDataSetChanged();
            }
        });
        // False leaves the event unconsumed, so the view may still run its default long-click
        // handling.
        return false;
    }
}
