/*
 * Starts selection mode on the BaseDocumentActivity screen when a document cell is long-pressed.
 * It calls the activity's static startSelection, turns off paging on its static viewPager, clears
 * DateHeaderAdapter's selectionDisabled, updates SelectionState's flags, marks the pressed cell,
 * and adds the item's path to the shared list. A task on the UI thread then calls the adapter's
 * selectionHandler and swaps the activity's toolbars, menus and action bars to their selection
 * versions. Unlike the other long-click listeners here, it doesn't call notifyDataSetChanged
 * itself.
 */
package app.doclist.adapter;

import android.view.View;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocViewLongClickListener implements View.OnLongClickListener{
    public final DocViewAdapter adapter;
    public final DocViewAdapter.DocViewHolder holder;
    public final MediaItem item;

    public DocViewLongClickListener(DocViewAdapter adapter, DocViewAdapter.DocViewHolder holder, MediaItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        BaseDocumentActivity.startSelection();
        // Paging is turned off through setPagingEnabled(false); nothing in this listener turns it
        // back on.
        BaseDocumentActivity.viewPager.setPagingEnabled(false);
        // Clearing this static flag lets DocViewAdapter show both selection marks again on the
        // next bind.
        DateHeaderAdapter.selectionDisabled=false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);

        // The contains check keeps a repeated long press on the same cell from adding its path
        // twice.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }

        // switch the activity's toolbar into selection mode
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler stored by the adapter's constructor must not be null, or this call
                // throws when the posted task runs.
                adapter.selectionHandler.onSelectionChanged();
                BaseDocumentActivity.normalToolbar.setVisibility(View.GONE);
                BaseDocumentActivity.selectionToolbar.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity,R.color.themeColor,BaseDocumentActivity.toolbarLayout);
                BaseDocumentActivity.normalMenu.setVisibility(View.GONE);
                BaseDocumentActivity.selectionMenu.setVisibility(View.VISIBLE);
                BaseDocumentActivity.selectionActions.setVisibility(View.VISIBLE);
                BaseDocumentActivity.normalActions.setVisibility(View.GONE);
                BaseDocumentActivity.normalOptions.setVisibility(View.GONE);
                UiHelpers.tintImageView(adapter.activity,R.color.white,BaseDocumentActivity.toolbarIcon);
                UiHelpers.setListSizeText(SelectionState.selectedPaths,new StringBuilder(),
                        " Selected",BaseDocumentActivity.selectedCountText);
            }
        });
        
        return false;
    }
}
