package app.music.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Selection toggle for GridMusicAdapter in BaseMusicActivity. Only the clicked holder's views
 * change while some selection remains.
 */
public final class ImageSelectToggleListener implements View.OnClickListener {

    public final GridMusicAdapter owner;
    public final MediaItem item;
    public final GridMusicAdapter.GridViewHolder holder;

    public ImageSelectToggleListener(GridMusicAdapter owner, MediaItem item, GridMusicAdapter.GridViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // BaseMusicActivity.onItemAction runs first on every click, before the selection changes.
        BaseMusicActivity.onItemAction();
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.uncheckedView.setVisibility(View.VISIBLE);
            holder.checkedView.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(item.path);
        } else {
            holder.checkedView.setVisibility(View.VISIBLE);
            holder.uncheckedView.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }
        // last item deselected: restore the normal header
        if (SelectionState.selectedPaths.size() == 0) {
            // Paging between tabs is turned back on only when the selection becomes empty.
            BaseMusicActivity.viewPager.setPagingEnabled(true);
            SelectionState.selectedPaths.clear();
            BaseMusicActivity.normalHeader.setVisibility(View.VISIBLE);
            BaseMusicActivity.selectionHeader.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(owner.activity, R.color.header_color, BaseMusicActivity.headerLayout);
            BaseMusicActivity.normalTitle.setVisibility(View.VISIBLE);
            BaseMusicActivity.selectionActions.setVisibility(View.GONE);
            BaseMusicActivity.selectionMenu.setVisibility(View.GONE);
            BaseMusicActivity.normalActions.setVisibility(View.VISIBLE);
            BaseMusicActivity.normalMenu.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(owner.activity, R.color.themeColor, BaseMusicActivity.headerIcon);
            SelectionFlags.selectionEnded = true;
            // Rebinds every row so checkboxes everywhere leave selection state, not only the
            // clicked holder.
            owner.notifyDataSetChanged();
        } else {
            UiHelpers.setListSizeTextFromList(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseMusicActivity.selectedCountText);
        }
    }
}
