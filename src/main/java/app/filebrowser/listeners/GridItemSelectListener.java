package app.filebrowser.listeners;

import android.view.View;

import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Toggles selection of one grid cell in BaseImageFragment. It shares the same static path set as
 * the album list.
 */
public final class GridItemSelectListener implements View.OnClickListener {
    public final BaseImageFragment __outer;

    public final MediaItem item;

    public final BaseImageFragment.BaseImageViewHolder holder;

    public GridItemSelectListener(final BaseImageFragment outer, final MediaItem item, final BaseImageFragment.BaseImageViewHolder holder) {
        this.__outer = outer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        BaseDownloadActivity.notifyItemClicked();
        // The cell icons and the path set are flipped together so the cell always matches the set.
        if (SelectionState.selectedPaths.contains(this.item.path)) {
            this.holder.unselectedIcon.setVisibility(View.VISIBLE);
            this.holder.selectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.remove(this.item.path);
        } else {
            this.holder.selectedIcon.setVisibility(View.VISIBLE);
            this.holder.unselectedIcon.setVisibility(View.GONE);
            SelectionState.selectedPaths.add(item.path);
        }

        // An empty set here means the last selected cell was just deselected, so selection mode is
        // left and the normal header comes back.
        if (SelectionState.selectedPaths.size() == 0) {
            // Nothing selected any more: restore the normal header
            SelectionState.selectedPaths.clear();
            BaseDownloadActivity.defaultToolbar.setVisibility(View.VISIBLE);
            BaseDownloadActivity.selectionToolbar.setVisibility(View.GONE);
            UiHelpers.setRelativeLayoutColor(__outer.activity, R.color.header_color, BaseDownloadActivity.headerLayout);
            BaseDownloadActivity.selectionActions.setVisibility(View.GONE);
            BaseDownloadActivity.selectionOptions.setVisibility(View.GONE);
            BaseDownloadActivity.viewModeButton.setVisibility(View.VISIBLE);
            UiHelpers.tintImageView(__outer.activity, R.color.themeColor, BaseDownloadActivity.headerIcon);

            // This flag is static, so it marks the reset for every BaseImageFragment.
            BaseImageFragment.selectionReset = true;

            __outer.m.b();
        } else {
            // While anything is still selected, the count text is rebuilt from the set size with
            // the suffix " Selected".
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseDownloadActivity.selectedCountText);
        }
    }
}
