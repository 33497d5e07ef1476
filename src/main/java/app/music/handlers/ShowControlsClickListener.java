/*
 * Makes the music player's static player layout visible on a tap; the activity given to the
 * constructor is not kept.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Click listener that shows the controls view.
 */
public class ShowControlsClickListener implements View.OnClickListener {
    public ShowControlsClickListener(MusicPlayerActivity activity) {
    }

    @Override
    public void onClick(View view) {
        MusicPlayerActivity.playerLayout.setVisibility(View.VISIBLE);
    }
}
