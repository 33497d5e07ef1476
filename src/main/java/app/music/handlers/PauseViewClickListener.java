/*
 * Pause handler for the search view player. It swaps the visible button from pause to play and
 * pauses the static mediaPlayer of SearchMusicViewActivity.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public class PauseViewClickListener implements View.OnClickListener {

    public final SearchMusicViewActivity activity;

    public PauseViewClickListener(SearchMusicViewActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
        SearchMusicViewActivity.mediaPlayer.pause();
    }
}
