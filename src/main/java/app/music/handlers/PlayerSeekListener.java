/*
 * Seek bar listener for the album player that acts only when the user lets go, seeking the shared
 * static media player to the bar's position; progress and touch-start events are ignored.
 */
package app.music.handlers;

import android.widget.SeekBar;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public PlayerSeekListener(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb at 75 reads progress 75 and seeks to 75000 ms.
        int progress = seekBar.getProgress();
        // Seek bar progress is in seconds, the player expects milliseconds
        AlbumMusicPlayerActivity.mediaPlayer.seekTo(progress * 1000);
    }
}
