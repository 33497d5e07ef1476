/*
 * Click handler that forwards any click on its view to the album player activity's onBackPressed,
 * so the on-screen button acts like the system Back key.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

// butoni Back thjesht delegon te onBackPressed.
public final class AlbumBackClickListener implements View.OnClickListener {
    public final AlbumMusicPlayerActivity activity;

    @Override public final void onClick(View view) { this.activity.onBackPressed(); }

    public AlbumBackClickListener(AlbumMusicPlayerActivity activity) {
        this.activity = activity;
    }
}
