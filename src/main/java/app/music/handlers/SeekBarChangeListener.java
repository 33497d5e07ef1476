/*
 * Seek bar listener for the search view player. It acts only when the user releases the bar, and
 * the other two callbacks are empty.
 */
package app.music.handlers;

import android.widget.SeekBar;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public SeekBarChangeListener(SearchMusicViewActivity musicPlayerActivity) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int pro, boolean fromUserInt) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        // Progress is treated as seconds and multiplied by 1000 for seekTo. Progress 75 seeks to
        // 75000 ms.
        SearchMusicViewActivity.mediaPlayer.seekTo(i * 1000);
    }
}
