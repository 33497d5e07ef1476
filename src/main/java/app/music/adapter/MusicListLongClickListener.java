/*
 * Starts multi-select from a long press on a detailed album row, in the same way
 * AlbumItemLongClickListener does for MusicChildAdapter rows. It sets the shared flags, marks the
 * row and adds the item's path once. Then, on the UI thread, it rebinds the adapter first and then
 * switches the album header to its selection look, showing the selected count.
 */
package app.music.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicListLongClickListener implements View.OnLongClickListener {

    public final MusicListAdapter adapter;
    public final MusicListAdapter.MusicListHolder holder;
    public final MediaItem item;

    public MusicListLongClickListener(MusicListAdapter adapter, MusicListAdapter.MusicListHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewAlbumActivity.onItemAction();
        // Set before the rebind below, since MusicListAdapter reads openOnClick, showCheckboxes
        // and MusicChildAdapter.hideChecks when it binds each row.
        MusicChildAdapter.hideChecks = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;

        holder.itemView.setEnabled(false);

        holder.selectMark.setVisibility(View.VISIBLE);
        // The contains check stops a second long press on the same row from adding its path twice.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebinding makes every row show its unchecked mark and switch its tap from play
                // to selection.
                adapter.notifyDataSetChanged();

                // Switch the album header into selection mode
                ViewAlbumActivity.normalHeader.setVisibility(View.GONE);
                ViewAlbumActivity.selectionHeader.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionActions.setVisibility(View.VISIBLE);
                ViewAlbumActivity.normalActions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, ViewAlbumActivity.headerIcon);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.selectedCountText);
            }
        });
        return false;
    }

}
