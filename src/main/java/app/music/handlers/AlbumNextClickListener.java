package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Click listener for next track button in AlbumMusicPlayerActivity.
 */
public class AlbumNextClickListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    public AlbumNextClickListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Handle next track button click
        if (AlbumMusicPlayerActivity.currentPosition != activity.mediaList.size() - 1) {
            // The last index is size - 1 and finishes the activity instead. With an empty
            // mediaList the limit is -1, so this branch is taken from index 0.
            AlbumMusicPlayerActivity.recyclerView.scrollToPosition(AlbumMusicPlayerActivity.currentPosition + 1);
            int position = AlbumMusicPlayerActivity.currentPosition;
            int nextPosition = AlbumMusicPlayerActivity.currentPosition;
        } else {
            // If at last track, close activity
            activity.finish();
        }
    }
}
