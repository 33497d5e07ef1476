package app.music.handlers;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

/**
 * Every scroll callback refreshes the details panel and starts playback at the position read
 * from the layout manager, unless the player already holds that track.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final MusicPlayerActivity.ListLoader owner;
    public final LinearLayoutManager layoutManager;
    /** The track the player was last prepared with. */
    public String playingPath;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // pas lëvizjes luan skedarin në pozicionin e marrë nga layoutManager dhe përditëson detajet e tij.

        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        owner.activity.currentPosition = position;

        // position must be a valid index into musicFiles; only NO_POSITION is checked here.
        File f = new File(owner.activity.musicFiles.get(position).path);
        // Details are updated only for files that exist, but the title below is set either way.
        if (f.exists()){
            String path =  owner.activity.musicFiles.get(position).path;
            // For "/storage/Music/a.mp3" this gives "a.mp3". A path with no "/" is kept whole,
            // since -1 + 1 = 0.
            String name_withPath = path.substring(path.lastIndexOf("/")+1);
            owner.activity.nameText.setText(name_withPath);
            String dateText = UiHelpers.formatDate("MMM dd, yyyy hh:mm:ss aaa", new Date(f.lastModified()));
            String size = UiHelpers.setTextAndFormatFileSize(owner.activity.dateText, dateText, f);
            owner.activity.sizeText.setText(size);
            owner.activity.pathText.setText(owner.activity.musicFiles.get(position).path);
        }
        String path =  owner.activity.musicFiles.get(owner.activity.currentPosition).path;
        String name_withPath = path.substring(path.lastIndexOf("/")+1);
        MusicPlayerActivity.titleText.setText(name_withPath);

        MusicPlayerActivity player = owner.activity;

        int pos = player.currentPosition;
        MediaItem mediaFile = player.musicFiles.get(pos);
        if (MusicPlayerActivity.mediaPlayer != null && mediaFile.path.equals(playingPath)) {
            return;
        }

        // A null player is created, and an existing one is stopped, released and replaced.
        if (MusicPlayerActivity.mediaPlayer == null) {
            MusicPlayerActivity.mediaPlayer = new MediaPlayer();
        }else {
            MusicPlayerActivity.mediaPlayer.stop();
            MusicPlayerActivity.mediaPlayer.reset();
            MusicPlayerActivity.mediaPlayer.release();
            MusicPlayerActivity.mediaPlayer = null;
            MusicPlayerActivity.mediaPlayer = new MediaPlayer();
        }

        try {
            MusicPlayerActivity.mediaPlayer.setDataSource(player.getBaseContext(), Uri.parse(mediaFile.path));
            MusicPlayerActivity.mediaPlayer.prepare();
            // Milliseconds become whole seconds, so 185400 becomes 185.
            player.durationSeconds = MusicPlayerActivity.mediaPlayer.getDuration() / 1000;
            playingPath = mediaFile.path;
        } catch (IOException e) {
            // On IOException, durationSeconds keeps its earlier value and the track is not
            // started.
            e.printStackTrace();
            return;
        }

        MusicPlayerActivity.mediaPlayer.start();

        if (MusicPlayerActivity.mediaPlayer.isPlaying()) {
            player.playButton.setVisibility(View.GONE);
            player.pauseButton.setVisibility(View.VISIBLE);
        }

        // The seek bar's range is in whole seconds.
        player.seekBar.setMax(player.durationSeconds);
        int temp = player.durationSeconds;
        // 3725 s gives 1:02:05. 185 s has hrs 0 and gives 03:05.
        int seconds = temp % 60;
        temp = temp / 60;
        int minutes = temp % 60;
        int hrs = temp / 60;
        String time;
        if (hrs == 0){
            time = String.format("%02d" + ":" + "%02d",minutes,seconds);
        }else{
            time = String.format("%d" + ":" + "%02d" + ":" + "%02d",hrs,minutes,seconds);
        }
        String finalTime = time;
        String totalDuration = "";
            totalDuration = totalDuration + finalTime;
            UiHelpers.setConcatenatedText(
                    totalDuration,
                    "",
                    player.totalTimeText
            );

        // Each scroll event posts one more updateRunnable 100 ms later.
        player.handler.postDelayed(player.updateRunnable, 100);
    }

    public RecyclerScrollListener(MusicPlayerActivity.ListLoader owner, LinearLayoutManager layoutManager){
        this.owner = owner;
        this.layoutManager = layoutManager;
    }
}
