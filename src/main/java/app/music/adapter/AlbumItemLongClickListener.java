/*
 * Starts multi-select when a child row in the album screen is long-pressed. It sets the shared
 * flags, marks the pressed row and adds its path to SelectionState.selectedPaths. Then, on the UI
 * thread, it swaps the album header into its selection look and rebinds the adapter. The flags are
 * set before notifyDataSetChanged because MusicChildAdapter reads them on every bind to choose
 * marks and tap behaviour.
 */
package app.music.adapter;

import android.view.View;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumItemLongClickListener implements View.OnLongClickListener {

    public final MusicChildAdapter.MusicChildHolder holder;
    public final MusicChildAdapter adapter;
    public final MediaItem item;

    public AlbumItemLongClickListener(MusicChildAdapter adapter, MusicChildAdapter.MusicChildHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ViewAlbumActivity.onItemAction();
        MusicChildAdapter.hideChecks = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // Disables the pressed row until the rebind, where MusicChildAdapter enables it again
        // because openOnClick is now false.
        holder.itemView.setEnabled(false);
        holder.selectMark.setVisibility(View.VISIBLE);
        // The contains check keeps each path in the list at most once, so long-pressing the same
        // row twice does not raise the selected count.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Switch the album header into selection mode
                ViewAlbumActivity.normalHeader.setVisibility(View.GONE);
                ViewAlbumActivity.selectionHeader.setVisibility(View.VISIBLE);
                ViewAlbumActivity.selectionActions.setVisibility(View.VISIBLE);
                ViewAlbumActivity.normalActions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, ViewAlbumActivity.headerIcon);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
                // Shows the number of selected paths followed by " Selected", for example "3
                // Selected".
                UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", ViewAlbumActivity.selectedCountText);
                adapter.notifyDataSetChanged();
            }
        });
        return false;
    }

}
