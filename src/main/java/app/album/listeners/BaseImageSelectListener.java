/*
 * Album-picker callback: when an album is chosen, it closes the folder dialog and then carries out
 * whichever one-shot request the activity has pending.
 */
package app.album.listeners;

import app.duplicates.AlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;

public class BaseImageSelectListener implements AlbumAdapter.AlbumSelectionListener {
    public BaseImageSelectListener(BaseImageActivity activity) {
        this.activity = activity;
    }

    public final BaseImageActivity activity;

    @Override
    public void onItemSelected(int position) {
        activity.folderDialog.dismiss();
        // The two flags are checked independently, so one pick can both fill the folder name and
        // record the index; each flag is cleared after use, so later picks skip that step.
        if (activity.pickingFolder) {
            // position must be a valid index into albumList.
            activity.folderNameText.setText(activity.albumList.get(position).name);
            activity.pickingFolder = false;
        }
        if (activity.folderSelectPending) {
            activity.folderSelectPending = false;
            activity.selectedFolderIndex = position;
        }
    }
}
