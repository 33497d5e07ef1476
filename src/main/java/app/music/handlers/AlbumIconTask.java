/*
 * Runnable that sets the album screen's shared static view-mode icon to the list drawable, loaded
 * from the stored activity's resources; it touches a view, so it belongs on the main thread.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumIconTask implements Runnable {
    public final ViewAlbumActivity activity;

    public AlbumIconTask(ViewAlbumActivity viewAlbumActivity) {
        this.activity = viewAlbumActivity;
    }

    @Override
    public void run() {
        ViewAlbumActivity.viewModeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_list));
    }
}
