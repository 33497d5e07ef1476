/*
 * Play handler for the search view player. It hides the play button, shows the pause button and
 * starts the static mediaPlayer of SearchMusicViewActivity.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public class ShowPlayingClickListener implements View.OnClickListener {

    public final SearchMusicViewActivity activity;

    public ShowPlayingClickListener(SearchMusicViewActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.VISIBLE);
        SearchMusicViewActivity.mediaPlayer.start();
    }
}
