/*
 * Holds the shared toggle used by the document adapters' click listeners. Each subclass passes its
 * holder's two icons, and onClick edits the static SelectionState.selectedPaths, then updates
 * whichever screen hosts the row.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;

/**
 * A tap while selecting: adds or removes the row's path and swaps its marks. When the selection
 * becomes empty the screen leaves selection mode; otherwise the "N Selected" count follows.
 */
public class DocToggleListener implements View.OnClickListener {
    public final Activity activity;
    public final MediaItem item;
    public final ImageView selectIcon, unselectIcon;

    public DocToggleListener(Activity activity, MediaItem item, ImageView selectIcon, ImageView unselectIcon) {
        this.activity = activity;
        this.item = item;
        this.selectIcon = selectIcon;
        this.unselectIcon = unselectIcon;
    }

    @Override
    public void onClick(View v) {
        // The host activity decides the casts below: one that is neither a ViewAlbumActivity nor a
        // BaseDocumentActivity would throw ClassCastException.
        boolean album = activity instanceof ViewAlbumActivity;
        // remove returns true only if the path was present, so one call both tests and deselects.
        // For example, with [a] selected, tapping a empties the list and refreshList runs; tapping
        // b instead gives [a, b] and the count is updated.
        if (SelectionState.selectedPaths.remove(item.path)) {
            selectIcon.setVisibility(View.GONE);
            unselectIcon.setVisibility(View.VISIBLE);
        } else {
            SelectionState.selectedPaths.add(item.path);
            selectIcon.setVisibility(View.VISIBLE);
            unselectIcon.setVisibility(View.GONE);
        }
        if (SelectionState.selectedPaths.isEmpty()) {
            if (album) {
                ((ViewAlbumActivity) activity).refreshList();
            } else {
                ((BaseDocumentActivity) activity).refreshList();
            }
        } else {
            UiHelpers.setListSizeText(SelectionState.selectedPaths, new StringBuilder(), " Selected",
                    album ? ViewAlbumActivity.selectedCountText : BaseDocumentActivity.selectedCountText);
        }
    }
}
