/*
 * Album picker callback for the music activity. Each pick closes the activity's alert dialog. Only
 * while a move is pending does it clear isMoving and store the chosen index in counter.
 */
package app.music.handlers;

import app.duplicates.AlbumAdapter;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

public class BaseMusicSelectionListener implements AlbumAdapter.AlbumSelectionListener {
    public final BaseMusicActivity activity;

    public BaseMusicSelectionListener(BaseMusicActivity baseMusicActivity) {
        this.activity = baseMusicActivity;
    }

    @Override
    public void onItemSelected(int i) {
        this.activity.alertDialog.dismiss();
        BaseMusicActivity baseMusicActivity = this.activity;
        if (baseMusicActivity.isMoving) {
            baseMusicActivity.isMoving = false;
            baseMusicActivity.counter = i;
        }
    }
}
