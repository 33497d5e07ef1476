package app.doclist.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Long-press on a document row starts selection mode: it marks this row's path as selected and
 * switches the shared toolbar to its selection layout.
 */
public class DocLongClickListener implements View.OnLongClickListener {
    public final MediaItem doc;
    public final DocListAdapter2 adapter;
    public final DocListAdapter2.DocViewHolder holder;

    public DocLongClickListener(DocListAdapter2 adapter, DocListAdapter2.DocViewHolder holder, MediaItem doc) {
        this.adapter = adapter;
        this.holder = holder;
        this.doc = doc;
    }
    @Override
    public boolean onLongClick(View v) {
        BaseDocumentActivity.onSelectionStart();
        // Rows read these static flags when bound, so setting them here only shows up in rows that
        // are bound after this point.
        DateHeaderAdapter.selectionDisabled = false;
        SelectionState.selectionDisabled = false;
        SelectionState.selectionActive = true;
        holder.m.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // Selection is keyed by path; rows compare each selectedItems entry with doc.path when
        // bound.
        SelectionState.selectedItems.add(doc.path);
        // The toolbar views are static fields of BaseDocumentActivity, so they are changed inside
        // runOnUiThread.
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.callback.onSelectionChanged();
                // Switch the toolbar into selection mode
                BaseAppActivity.viewPager.setPagingEnabled(false);
                BaseDocumentActivity.normalHeader.setVisibility(View.GONE);
                BaseDocumentActivity.selectionHeader.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseDocumentActivity.toolbarLayout);
                BaseDocumentActivity.titleView.setVisibility(View.GONE);
                BaseDocumentActivity.selectAllView.setVisibility(View.VISIBLE);
                BaseDocumentActivity.deleteView.setVisibility(View.VISIBLE);
                BaseDocumentActivity.searchView.setVisibility(View.GONE);
                BaseDocumentActivity.menuView.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseDocumentActivity.backIcon);
                StringBuilder title = new StringBuilder();
                UiHelpers.setListSizeText(SelectionState.selectedItems, title, " Selected", BaseDocumentActivity.selectedCountText);
            }
        });
        // Returning false reports the long press as not consumed.
        return false;
    }
}
