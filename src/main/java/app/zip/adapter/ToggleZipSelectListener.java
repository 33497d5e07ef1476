/*
 * Toggles one AllZipAdapter cell in or out of the shared SelectionState.selectedPaths, swapping
 * its selected and unselected icons. When the set becomes empty, it ends selection mode by writing
 * static views on BaseZipActivity and flags on SelectionState, then calls the adapter's zipSource.
 * Otherwise it writes the count with a Selected suffix into BaseZipActivity.selectedCountText.
 * Every static view it touches must already be assigned, or that call throws NullPointerException.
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

public final class ToggleZipSelectListener
        implements View.OnClickListener {

    public final AllZipAdapter owner;
    public final MediaItem item;
    public final AllZipAdapter.AllZipViewHolder holder;

    @Override
    public final void onClick(View view) {

        AllZipAdapter owner = this.owner;

        MediaItem item = this.item;

        AllZipAdapter.AllZipViewHolder holder = this.holder;

        // The click is reported before the selection changes.
        BaseZipActivity.onItemClicked();
        // Example: with paths a and b selected, tapping a leaves one and only the count changes;
        // tapping b next empties the set and the reset branch runs.
        if (SelectionState.selectedPaths.contains(item.path)) {
            holder.unselectView.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.GONE);

            SelectionState.selectedPaths.remove(item.path);

        } else {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.unselectView.setVisibility(View.GONE);

            SelectionState.selectedPaths.add(item.path);

        }
        // On an empty selection, every selection-mode change is undone: pager swiping is
        // re-enabled, selectedPaths is cleared, the title, tabs and default bars return, the
        // header and select-all colours are restored, and every date group rebinds, so taps open.
        if (SelectionState.selectedPaths.size() == 0) {
            BaseZipActivity.viewPager.setPagingEnabled(true);
            // These flags are static on SelectionState, so resetting them here affects every
            // adapter that reads them.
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
            // The flags and selectionHidden are set before zipSource is called, so whatever it
            // triggers already sees selection mode as ended.
            ZipDateAdapter.selectionHidden = true;
            owner.zipSource.onSelectionChanged();
        } else {
            // This count goes to BaseZipActivity's selectedCountText, which must already be
            // assigned.
            TextView countText = BaseZipActivity.selectedCountText;

            StringBuilder builder = new StringBuilder();
            UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", countText);
        }

    }

    public ToggleZipSelectListener(AllZipAdapter owner, MediaItem item, AllZipAdapter.AllZipViewHolder holder) {


        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }
}
