/*
 * Handles a pick in the zip option dialog. The dialog always closes, but the position is saved in
 * selectedOption only while awaitingSelection is set. That flag is then cleared, so later picks
 * are not recorded.
 */
package app.album.tasks;

import app.duplicates.AlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public final class ZipSelectionDialogListener implements AlbumAdapter.AlbumSelectionListener{
    public final BaseZipActivity activity;

    public ZipSelectionDialogListener(BaseZipActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemSelected(int position)
    {
        activity.optionDialog.dismiss();
        if (activity.awaitingSelection) {
            activity.awaitingSelection = false;
            activity.selectedOption = position;
        }
    }
}
