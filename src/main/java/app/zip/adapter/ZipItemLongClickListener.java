package app.zip.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Long-pressing a zip row starts multi-select. It sets the shared selection flags and adds this
 * row's path to SelectionState.selectedItems.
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
        BaseZipActivity.enterSelectionMode();
        ZipDateAdapter.selectionHidden = false;
        // With openMode false, rows bound later by ZipFileAdapter get the selection-toggle click
        // listener instead of the open listener.
        SelectionState.openMode = false;
        SelectionState.showCheckboxes = true;
        holder.m.setEnabled(false);
        holder.selectedIcon.setVisibility(View.VISIBLE);
        SelectionState.selectedItems.add(zipFile.path);
        // The header switch is posted through runOnUiThread. The "Selected" count is computed when
        // the runnable runs, after this row's path has been added.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.selectionListener.onSelectionChanged();
                // Switch the activity header into selection mode
                BaseZipActivity.viewPager.setPagingEnabled(false);
                BaseZipActivity.titleView.setVisibility(View.GONE);
                BaseZipActivity.selectionView.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseZipActivity.headerLayout);
                BaseZipActivity.tabsView.setVisibility(View.GONE);
                BaseZipActivity.selectAllView.setVisibility(View.VISIBLE);
                BaseZipActivity.deleteView.setVisibility(View.VISIBLE);
                BaseZipActivity.searchView.setVisibility(View.GONE);
                BaseZipActivity.menuView.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseZipActivity.backIcon);
                UiHelpers.setListSizeText(SelectionState.selectedItems, new StringBuilder(), " Selected", BaseZipActivity.selectedCountText);
            }
        });
        return false;
    }
}
