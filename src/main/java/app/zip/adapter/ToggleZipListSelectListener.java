/*
 * Toggles one ZipFileAdapter row in or out of the shared SelectionState.selectedPaths, swapping
 * its selected and unselected icons. When the set becomes empty, it ends selection mode itself by
 * writing static views on BaseZipActivity and flags on SelectionState, then calls the adapter's
 * selectionListener. Otherwise it writes the count with a Selected suffix into
 * BaseZipActivity.selectedCountText. Every static view it touches must already be assigned, or
 * that call throws NullPointerException.
 */
package app.zip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public final class ToggleZipListSelectListener
        implements View.OnClickListener {

    public final ZipFileAdapter owner;
    public final MediaItem item;
    public final ZipFileAdapter.ZipFileViewHolder holder;

    @Override
    public final void onClick(View view) {

        ZipFileAdapter owner = this.owner;

        MediaItem item = this.item;

        ZipFileAdapter.ZipFileViewHolder holder = this.holder;

        // The click is reported before the selection changes.
        BaseZipActivity.onItemClicked();
        // Example: with only a selected, tapping a removes it, the set is empty and the reset
        // branch runs; tapping b instead adds it, giving two, and only the count text changes.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);

            SelectionState.selectedPaths.remove(item.path);

        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);

            SelectionState.selectedPaths.add(item.path);

        }

        // When the last path is deselected, selection mode is fully undone: pager swiping returns,
        // selectedPaths is emptied, the title, tabs and default bars come back, the header and
        // select-all colours are reset, and every date group rebinds, so taps open again.
        if (SelectionState.selectedPaths.size() == 0) {
            BaseZipActivity.viewPager.setPagingEnabled(true);
            // These flags are static on SelectionState, so resetting them here affects every
            // adapter that reads them, not only this one.
            SelectionState.openOnClick = true;
            SelectionState.selectionLocked = false;
            SelectionState.selectedPaths.clear();
            BaseZipActivity.titleLayout.setVisibility(View.VISIBLE);
            BaseZipActivity.selectionLayout.setVisibility(View.GONE);
            RelativeLayout headerLayout = BaseZipActivity.headerLayout;

            // Colours are passed as resource ids and resolved through the owner's activity.
            UiHelpers.setRelativeLayoutColor(owner.activity, R.color.header_color, headerLayout);
            BaseZipActivity.tabLayout.setVisibility(View.VISIBLE);
            BaseZipActivity.selectionActions.setVisibility(View.GONE);
            BaseZipActivity.selectionOptions.setVisibility(View.GONE);
            BaseZipActivity.defaultActions.setVisibility(View.VISIBLE);
                                                                BaseZipActivity.defaultOptions.setVisibility(View.VISIBLE);
            ImageView selectAllIcon = BaseZipActivity.selectAllIcon;

            UiHelpers.tintImageView(owner.activity, R.color.themeColor, selectAllIcon);
            // The flags and selectionHidden are all set before the final callback, so whatever it
            // triggers already sees selection mode as ended.
            ZipDateAdapter.selectionHidden = true;
            owner.selectionListener.onSelectionChanged();
        } else {
            // This count goes to BaseZipActivity's selectedCountText, not to a title view as on
            // the album screen.
            TextView countText = BaseZipActivity.selectedCountText;

            StringBuilder builder = new StringBuilder();
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", countText);
        }

    }

    public ToggleZipListSelectListener(ZipFileAdapter owner,
                                MediaItem item,
                                ZipFileAdapter.ZipFileViewHolder holder) {

        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
