/*
 * Click handler that moves playback in the search view player ten seconds back, then schedules the
 * activity's updateRunnable after 100 ms.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public class RewindClickListener implements View.OnClickListener {

    public final SearchMusicViewActivity activity;

    public RewindClickListener(SearchMusicViewActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        int temp = SearchMusicViewActivity.mediaPlayer.getCurrentPosition();
        // The offset is in milliseconds. From 25000 ms the player moves to 15000 ms.
        SearchMusicViewActivity.mediaPlayer.seekTo(temp-10000);
        activity.handler.postDelayed(activity.updateRunnable, 100);
    }
}
