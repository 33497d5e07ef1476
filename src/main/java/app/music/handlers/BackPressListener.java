/*
 * Click handler that forwards a view click to the music activity's onBackPressed, so the button
 * acts like the system back key.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

public class BackPressListener implements View.OnClickListener {
    public final BaseMusicActivity activity;

    public BackPressListener(BaseMusicActivity baseMusicActivity) {
        this.activity = baseMusicActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
