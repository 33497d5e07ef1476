/*
 * Backs a RecyclerView of player pages: each page inflates R.layout.music_pager, and the adapter
 * itself listens for touches on each page's container. A press hides the player layout and expands
 * or collapses the player panel. When category is "All" it uses MusicPlayerActivity's static
 * views, and AlbumMusicPlayerActivity's otherwise.
 */
package app.music.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    public List<MediaItem> items;
    /**
     * It must not be null, since onTouch calls equals on it to choose which player's views to
     * change.
     */
    public String category = "";
    /**
     * There is one handler per adapter, so the cancel before each post clears only collapse tasks
     * queued by this adapter's pages.
     */
    private final Handler collapseHandler = new Handler(Looper.getMainLooper());

    public MusicPagerAdapter(Activity context, List<MediaItem> items, int storageMode, String category) {
        this.items = items;
        LayoutInflater.from(context);
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UiHelpers.inflateView(parent, R.layout.music_pager, parent, false);
        return new MusicPagerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicPagerViewHolder itemHolder = (MusicPagerViewHolder) holder;
        // Each bind registers the adapter again, so recycled holders keep routing touches to
        // onTouch.
        itemHolder.container.setOnTouchListener(this);
        MediaItem item = items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the page's player controls once per inflated view; this adapter itself uses only
     * container.
     */
    public static class MusicPagerViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        RelativeLayout bottomLayout;
        ImageView back10, playback, play, playforward, forward10, pause;
        TextView startMusicTime, endMusicTime;
        SeekBar musicSeekbar;

        public MusicPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            back10 = itemView.findViewById(R.id.mBack10);
            playback = itemView.findViewById(R.id.mPlayBack);
            play = itemView.findViewById(R.id.mPlay);
            playforward = itemView.findViewById(R.id.mPlayforward);
            forward10 = itemView.findViewById(R.id.mForward10);
            pause = itemView.findViewById(R.id.mPause);
            startMusicTime = itemView.findViewById(R.id.startTime);
            endMusicTime = itemView.findViewById(R.id.endTime);
            musicSeekbar = itemView.findViewById(R.id.seekBar);
            bottomLayout = itemView.findViewById(R.id.bootomRL);
            container = itemView.findViewById(R.id.rl2);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // touching the page toggles the player panel
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the exact string "All" selects MusicPlayerActivity; any other category,
            // including the empty default, targets AlbumMusicPlayerActivity.
            if (category.equals("All")) {
                // This method only hides the layout; nothing in it makes the layout visible.
                if (MusicPlayerActivity.playerLayout.getVisibility() == View.VISIBLE) {
                    MusicPlayerActivity.playerLayout.setVisibility(View.GONE);
                }
            } else {
                if (AlbumMusicPlayerActivity.playerLayout.getVisibility() == View.VISIBLE) {
                    AlbumMusicPlayerActivity.playerLayout.setVisibility(View.GONE);
                }
            }
            // SelectionState.expanded sets the direction, with true collapsing and false
            // expanding; this method never writes the flag.
            if (SelectionState.expanded) {
                if (category.equals("All")) {
                    MusicPlayerActivity.collapse(MusicPlayerActivity.playerPanel);
                } else {
                    // Both activities' panels go through MusicPlayerActivity's static collapse and
                    // expand helpers.
                    MusicPlayerActivity.collapse(AlbumMusicPlayerActivity.playerPanel);
                }
            } else {
                if (category.equals("All")) {
                    MusicPlayerActivity.expand(MusicPlayerActivity.playerPanel);
                } else {
                    MusicPlayerActivity.expand(AlbumMusicPlayerActivity.playerPanel);
                }
                // After expanding, a collapse is posted to run on the main thread 4000 ms later.
                // Each expanding touch first cancels any earlier pending collapse, then posts its own task.
                collapseHandler.removeCallbacksAndMessages(null);
                collapseHandler.postDelayed(new CollapsePlayerTask(this), 4000);
            }
        }
        // Returning true consumes the gesture, so the container receives the later move and up
        // events and no click handler on it fires.
        return true;
    }
}
