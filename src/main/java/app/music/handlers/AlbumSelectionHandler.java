/*
 * Receives album picks from the adapter and stores the picked index on the activity, but only
 * while the activity is awaiting a selection.
 */
package app.music.handlers;

import app.duplicates.AlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class AlbumSelectionHandler implements AlbumAdapter.AlbumSelectionListener {
    public final ViewAlbumActivity activity;

    public AlbumSelectionHandler(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The dialog closes on every pick. The index is stored only while awaitingSelection is
        // set, and clearing it makes later picks be ignored.
        activity.selectionDialog.dismiss();
        if (activity.awaitingSelection) {
            activity.awaitingSelection = false;
            activity.selectedIndex = position;
        }
    }
}
