package app.music.handlers;

import android.widget.SeekBar;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * SeekBar change listener for progress bar in MusicPlayerActivity.
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public ProgressSeekListener(MusicPlayerActivity activity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changed - no action needed
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Start tracking touch - no action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stop tracking touch - seek to selected position
        int progress = seekBar.getProgress();
        // Progress is multiplied by 1000 for seekTo's milliseconds, e.g. 75 becomes 75000. Seeking
        // happens only when the touch ends, not while dragging.
        MusicPlayerActivity.mediaPlayer.seekTo(progress * 1000);
    }
}
