package app.video.listener;

import app.duplicates.AlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;

/**
 * Handles a pick in the folder dialog, which is always dismissed.
 */
public class BaseVideoItemListener implements AlbumAdapter.AlbumSelectionListener {
    private final BaseVideoActivity activity;

    public BaseVideoItemListener(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {

        activity.alertDialog.dismiss();
        // The position is stored only while a pick is awaited; each later pick replaces it.
        if (activity.moveRequested) {
            activity.targetFolderIndex = position;
        }
    }
}
