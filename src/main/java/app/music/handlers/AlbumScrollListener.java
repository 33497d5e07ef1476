package app.music.handlers;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

/**
 * Scroll listener for AlbumMusicPlayerActivity RecyclerView.
 */
public class AlbumScrollListener extends RecyclerView.OnScrollListener {
    public final AlbumMusicPlayerActivity.TrackAdapter adapter;
    public final LinearLayoutManager layoutManager;
    /** The track the player was last prepared with. */
    public String playingPath;

    public AlbumScrollListener(AlbumMusicPlayerActivity.TrackAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    /**
     * Runs on every scroll callback and starts playback for the item at currentPosition, taken
     * from layoutManager.m1(), unless the player already holds that track. mediaList must hold
     * that index.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Handle scroll events to update and play the current track
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.activity.currentPosition = firstVisible;
        AlbumMusicPlayerActivity activity = adapter.activity;
        int currentPosition = activity.currentPosition;
        File thumbFile = new File(activity.mediaList.get(currentPosition).path);
        if (thumbFile.exists()) {
            // Header details are filled only when the file exists; the title view below is set
            // either way.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(thumbFile.getPath(), 3);
            activity.thumbnailView.setImageBitmap(thumbnail);
            activity.nameView.setText(activity.mediaList.get(currentPosition).name);
            // 12-hour clock with seconds and an AM/PM marker.
            String lastModifiedDate = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(thumbFile.lastModified()));
            String fileInfo = UiHelpers.setTextAndFormatFileSize(activity.infoPrefix, lastModifiedDate, thumbFile);
            activity.infoView.setText(fileInfo);
            activity.pathView.setText(activity.mediaList.get(currentPosition).path);
        }
        AlbumMusicPlayerActivity.titleView.setText(activity.mediaList.get(adapter.activity.currentPosition).name);
        AlbumMusicPlayerActivity activity2 = adapter.activity;
        int trackPosition = activity2.currentPosition;
        MediaItem mediaItem = activity2.mediaList.get(trackPosition);
        if (AlbumMusicPlayerActivity.mediaPlayer != null && mediaItem.path.equals(playingPath)) {
            return;
        }
        // A playing player is stopped, released and replaced. One that exists but is not playing
        // is too, so it is reset before the next track.
        if (AlbumMusicPlayerActivity.mediaPlayer == null) {
            AlbumMusicPlayerActivity.mediaPlayer = new MediaPlayer();
        } else {
            AlbumMusicPlayerActivity.mediaPlayer.stop();
            AlbumMusicPlayerActivity.mediaPlayer.reset();
            AlbumMusicPlayerActivity.mediaPlayer.release();
            AlbumMusicPlayerActivity.mediaPlayer = null;
            AlbumMusicPlayerActivity.mediaPlayer = new MediaPlayer();
        }
        try {
            AlbumMusicPlayerActivity.mediaPlayer.setDataSource(activity2.getBaseContext(), Uri.parse(mediaItem.path));
            AlbumMusicPlayerActivity.mediaPlayer.prepare();
            // getDuration is in milliseconds and integer division drops the rest, e.g. 245900 ms
            // gives 245 s. If prepare throws, the previous durationSeconds stays.
            activity2.durationSeconds = AlbumMusicPlayerActivity.mediaPlayer.getDuration() / 1000;
            playingPath = mediaItem.path;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // start runs only when preparing succeeded; the buttons switch only if the player reports
        // that it is playing.
        AlbumMusicPlayerActivity.mediaPlayer.start();
        if (AlbumMusicPlayerActivity.mediaPlayer.isPlaying()) {
            activity2.playButton.setVisibility(View.GONE);
            activity2.pauseButton.setVisibility(View.VISIBLE);
        }
        activity2.seekBar.setMax(activity2.durationSeconds);
        int totalSeconds = activity2.durationSeconds;
        // Splits whole seconds, e.g. 3725 s gives 1 h, 2 min, 5 s, shown as 1:02:05; under an
        // hour, 245 s shows as 04:05.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) - (hours * 60);
        int seconds = (totalSeconds - (hours * 3600)) - (minutes * 60);
        String timeString2 = hours == 0
                ? String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds))
                : String.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        UiHelpers.setConcatenatedText(timeString2, "", activity2.durationView);
        // Schedules updateRunnable 100 ms later on every scroll callback.
        activity2.handler.postDelayed(activity2.updateRunnable, 100L);
    }
}
