/*
 * Starts multi-select when a document row is long-pressed. It turns on the shared selection flags
 * and adds the row's path to SelectionState.selectedPaths. Then, on the UI thread, it rebinds the
 * lists through the adapter's callback and switches BaseDocumentActivity's static toolbar, menu
 * and action views to their selection versions. It keeps the adapter, holder and document captured
 * at bind time, so it acts on the document the row showed when it was bound.
 */
package app.doclist.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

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
        // The flags are set before the callback runs, so the rebind it triggers shows checkboxes
        // and sends taps to selection instead of opening.
        BaseDocumentActivity.startSelection();
        DateHeaderAdapter.selectionDisabled = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // The pressed row is disabled and ticked right away, before the rebind runs.
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // Selection is keyed by path; rows compare each selectedPaths entry with doc.path when
        // bound.
        if (!SelectionState.selectedPaths.contains(doc.path)) {
            // Skipping a path that is already present stops a second long press on the same row
            // from adding a duplicate that the count would include.
            SelectionState.selectedPaths.add(doc.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.callback.onSelectionChanged();
                // Switch the toolbar into selection mode
                BaseDocumentActivity.viewPager.setPagingEnabled(false);
                BaseDocumentActivity.normalToolbar.setVisibility(View.GONE);
                BaseDocumentActivity.selectionToolbar.setVisibility(View.VISIBLE);
                // The toolbar background is tinted with the theme colour while selection mode is
                // active.
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseDocumentActivity.toolbarLayout);
                BaseDocumentActivity.normalMenu.setVisibility(View.GONE);
                BaseDocumentActivity.selectionMenu.setVisibility(View.VISIBLE);
                BaseDocumentActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseDocumentActivity.normalActions.setVisibility(View.GONE);
                BaseDocumentActivity.normalOptions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity, R.color.white, BaseDocumentActivity.toolbarIcon);
                StringBuilder title = new StringBuilder();
                // The count label is filled after the add above, so it already includes this
                // document.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, title, " Selected", BaseDocumentActivity.selectedCountText);
            }
        });
        // Returning false reports the long press as not consumed.
        return false;
    }
}
