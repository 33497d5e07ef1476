/*
 * Besides changing the shared flags, it disables the pressed row and shows its tick at once. It
 * then runs the adapter's selectionListener on the UI thread and switches BaseZipActivity's static
 * header views from their default state to the selection state.
 */
package app.zip.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Long-pressing a zip row starts multi-select. It sets the shared selection flags and adds this
 * row's path to SelectionState.selectedPaths.
 */
public class ZipItemLongClickListener implements View.OnLongClickListener {
    public final ZipFileAdapter adapter;
    public final ZipFileAdapter.ZipFileViewHolder holder;
    public final MediaItem zipFile;

    public ZipItemLongClickListener(ZipFileAdapter adapter, ZipFileAdapter.ZipFileViewHolder holder, MediaItem zipFile) {
        this.adapter = adapter;
        this.holder = holder;
        this.zipFile = zipFile;
    }

    @Override
    public boolean onLongClick(View view) {
        BaseZipActivity.onItemClicked();
        ZipDateAdapter.selectionHidden = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectedIcon.setVisibility(View.VISIBLE);
        // The contains check keeps each path in the list once, so repeated long presses on the
        // same row do not raise the count shown below.
        if (!SelectionState.selectedPaths.contains(zipFile.path)) {
            SelectionState.selectedPaths.add(zipFile.path);
        }
        // The listener already runs on the main thread, so this block runs right away, after the
        // path has been added.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the callback the adapter was built with, which redraws the rows so the new
                // flags and selection show.
                adapter.selectionListener.onSelectionChanged();
                // Switch the activity header into selection mode
                BaseZipActivity.viewPager.setPagingEnabled(false);
                BaseZipActivity.titleLayout.setVisibility(View.GONE);
                BaseZipActivity.selectionLayout.setVisibility(View.VISIBLE);
                // Gives the header the theme color while selection mode is active.
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseZipActivity.headerLayout);
                BaseZipActivity.tabLayout.setVisibility(View.GONE);
                BaseZipActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseZipActivity.selectionOptions.setVisibility(View.VISIBLE);
                BaseZipActivity.defaultActions.setVisibility(View.GONE);
                BaseZipActivity.defaultOptions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseZipActivity.selectAllIcon);
                // The count text is built from selectedPaths after the add above, so it includes
                // this row.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected", BaseZipActivity.selectedCountText);
            }
        });
        // Returning false tells the view the long press was not handled; the selection work above
        // happens either way.
        return false;
    }
}
