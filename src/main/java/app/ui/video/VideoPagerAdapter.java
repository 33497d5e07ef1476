/*
 * Adapts a list of MediaItem videos to full-screen pages, each with a VideoView and play, pause,
 * skip, seek, rotate and previous/next controls. onBindViewHolder loads the item's path as a URI
 * and attaches a new listener object to each control. VideoPreparedListener starts playback and
 * calls startProgressTimer, whose ProgressTimerTask refreshes the seek bar every 100 ms. Control
 * visibility goes through the static hideWithAnimation and showWithAnimation, which also update
 * SelectionState.controlsShown, and category decides which activity's top bar is animated.
 */
package app.ui.video;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;
import java.util.Timer;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoPagerAdapter extends RecyclerView.Adapter {
    /**
     * The controls listeners compare this with "All" to choose VideoViewActivity's top bar; any
     * other value chooses VideoViewAlbumActivity's.
     */
    public String category = "";
    public Activity activity;
    public List<MediaItem> items;
    /**
     * One timer per adapter rather than per page, so starting progress for a newly prepared page
     * stops the previous page's updates.
     */
    public Timer progressTimer;
    /**
     * Static, so the setting applies to every pager instance; when false, the show and hide paths
     * leave the top bar alone.
     */
    public static boolean titleEnabled;

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView back10Button, forward10Button, playButton, pauseButton, rotateButton, playBackButton, playForwardButton;
        public VideoView videoView;
        public TextView startTimeText, endTimeText;
        public SeekBar seekBar;
        public RelativeLayout videoContainer, bottomLayout;

        /**
         * Looks up every control once per created view, so later binds reuse these references.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.mVideo);
            rotateButton = itemView.findViewById(R.id.mRotate);
            back10Button = itemView.findViewById(R.id.mBack10);
            playBackButton = itemView.findViewById(R.id.mPlayBack);
            playButton = itemView.findViewById(R.id.mPlay);
            playForwardButton = itemView.findViewById(R.id.mPlayforward);
            forward10Button = itemView.findViewById(R.id.mForward10);
            pauseButton = itemView.findViewById(R.id.mPause);
            startTimeText = itemView.findViewById(R.id.startTime);
            endTimeText = itemView.findViewById(R.id.endTime);
            seekBar = itemView.findViewById(R.id.seekBar);
            bottomLayout = itemView.findViewById(R.id.bootomRL);
            videoContainer = itemView.findViewById(R.id.rl2);
        }
    }

    public VideoPagerAdapter(Activity activity, List<MediaItem> items, int i, String category) {
        this.activity = activity;
        this.items = items;
        LayoutInflater.from(activity);
        this.category = category;
    }

    /**
     * A cancelled Timer cannot schedule again, so any old timer is cancelled and a new one
     * created; the task runs at once and then every 100 ms.
     */
    public static void startProgressTimer(VideoPagerAdapter adapter, VideoHolder holder) {
        Objects.requireNonNull(adapter);
        if (adapter.progressTimer != null) {
            adapter.progressTimer.cancel();
        }
        adapter.progressTimer = new Timer();
        ProgressTimerTask task = new ProgressTimerTask(adapter, holder);
        adapter.progressTimer.schedule(task, 0, 100);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        // The stored path goes through Uri.parse, so it must be in a form VideoView can open as a
        // URI.
        Uri videoUri = Uri.parse(items.get(position).path);
        videoHolder.videoView.setVideoURI(videoUri);

        // Listeners are created anew on each bind, so a recycled holder drops the callbacks of its
        // previous item; previous and next get the bound position rather than the holder.
        videoHolder.videoView.setOnPreparedListener(new VideoPreparedListener(this, videoHolder));
        videoHolder.playButton.setOnClickListener(new PlayButtonListener(this, videoHolder));
        videoHolder.pauseButton.setOnClickListener(new PauseVideoListener(this, videoHolder));
        videoHolder.back10Button.setOnClickListener(new RewindListener(this, videoHolder));
        videoHolder.forward10Button.setOnClickListener(new ForwardListener(this, videoHolder));
        videoHolder.playBackButton.setOnClickListener(new PreviousVideoListener(this, position));
        videoHolder.playForwardButton.setOnClickListener(new NextVideoListener(this, position));
        videoHolder.rotateButton.setOnClickListener(new OrientationToggleListener(this));
        videoHolder.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, videoHolder));
        ControlsToggleListener toggle = new ControlsToggleListener(this, videoHolder);
        videoHolder.videoContainer.setOnClickListener(toggle);

        // Controls start visible on each bind and are hidden 3000 ms later, unless a tap shows
        // them again first.
        toggle.hideHandler.postDelayed(new ControlsHideTask(this, videoHolder), 3000);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View videoPager = UiHelpers.inflateView(parent, R.layout.video_pager, parent, false);
        return new VideoHolder(videoPager);
    }

    /**
     * Collapses the view by shrinking its layout height from the measured height to 0 over 500 ms,
     * then sets it GONE on the final frame. For a 200 px bar at interpolatedTime 0.25 the height
     * is 200 - 50 = 150.
     */
    public static void hideWithAnimation(final View view) {
        // The flag changes at the start rather than when the animation ends, so a tap during the
        // collapse already finds the controls hidden.
        SelectionState.controlsShown = false;
        // Read once before the animation starts; a view not yet measured gives 0 and simply goes
        // GONE at the end.
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame returns before touching the height, so the params keep the last
                // computed value until showWithAnimation resets them.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                view.requestLayout();
            }
        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Expands the view from 1 px to its natural height over 500 ms. The target comes from
     * measuring at the parent's exact width with an unspecified height, and the final frame sets
     * WRAP_CONTENT so the view can resize later.
     */
    public static void showWithAnimation(final View view) {
        SelectionState.controlsShown = true;
        // The second spec has size 0 and mode 0, which is MeasureSpec.UNSPECIFIED, so the measured
        // height is the view's full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        final int measuredHeight = view.getMeasuredHeight();
        // The view is made VISIBLE at a height of 1 px, so it appears almost closed and grows from
        // there.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // For a 200 px target at time 0.5 the height is 100; at time 1 it switches to
                // WRAP_CONTENT instead of a fixed pixel value.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
