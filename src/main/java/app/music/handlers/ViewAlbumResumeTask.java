/*
 * Calls the album view activity's onResume directly when run, so posting this task repeats the
 * activity's resume-time work outside the lifecycle callbacks.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.ViewAlbumActivity;

public class ViewAlbumResumeTask implements Runnable {
    public final ViewAlbumActivity activity;

    public ViewAlbumResumeTask(ViewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onResume();
    }
}
