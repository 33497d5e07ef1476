/*
 * Shows videos as a grid of square thumbnails with their sizes, and runs the selection mode of
 * BaseVideoActivity through static SelectionState fields. Each bind reads those fields to choose
 * between opening the video and handing taps to a selection listener, and to set the check icons.
 * BrowseFragment.isBrowsing hides those icons altogether. A long press goes through
 * VideoLongClickListener, which fills the selection, notifies the callback and calls onLongPress
 * to switch the header into selection mode.
 */
package app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.BaseVideoActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoGridAdapter extends RecyclerView.Adapter {

    public List<MediaItem> items;

    public Activity activity;
    public int columns;
    /**
     * VideoLongClickListener tells this callback about selection changes; the adapter does not
     * refresh itself.
     */
    public AppsCallback callback;

    public VideoGridAdapter(List<MediaItem> items, Activity activity, int columns, AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.columns = columns;
        this.callback = callback;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.all_video_view, parent, false);

        // Square cells: height is a third of the screen width
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // A display 1080 pixels wide gives cells 360 pixels tall. If the inflated view has no
            // layout params, the height is left to the layout.
            int s = wm.getDefaultDisplay().getWidth() / 3;
            layoutParams.height = s;
        }

        VideoGridHolder videoGridHolder = new VideoGridHolder(view);

        return videoGridHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoGridHolder videoGridHolder = (VideoGridHolder) holder;
        final MediaItem item = items.get(position);


        RequestOptions options = UiHelpers.setClipAndCreateState(videoGridHolder.image, true);



        // There is no PNG case here: every file loads with the same center-crop, no-memory-cache,
        // low-priority options.
        Glide.with(activity)
                .load(item.path)
                .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW))
                .into(videoGridHolder.image);


        videoGridHolder.sizeText.setText(SelectionState.formatSize(item.size));
        // A locked selection clears the shared openOnClick flag. That sends this row and later
        // binds to the selection branch until other code sets the flag again.
        if(SelectionState.selectionLocked) {
            videoGridHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if(SelectionState.openOnClick) {
            videoGridHolder.itemView.setOnClickListener(new OpenVideoFromBaseListener(this, item, position));
        } else {
            videoGridHolder.itemView.setEnabled(true);
            videoGridHolder.itemView.setOnClickListener(new ToggleSelectionBaseListener(this, item, videoGridHolder));
        }

        // The listener is set on every bind, so a recycled holder's long press acts on the item it
        // now shows.
        videoGridHolder.itemView.setOnLongClickListener(new VideoLongClickListener(this, videoGridHolder, item));

        // The icons are set in order: the empty box follows showCheckboxes, a selected path swaps
        // it for the filled one, and isBrowsing comes last and hides both.
        if(SelectionState.showCheckboxes) {
            videoGridHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            videoGridHolder.unselectIcon.setVisibility(View.GONE);
        }

        videoGridHolder.selectIcon.setVisibility(View.GONE);
        // Paths compare by equals on the whole string, and every selected path is checked on each
        // bind.
        for(int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if(SelectionState.selectedPaths.get(i).equals(item.path)) {
                videoGridHolder.selectIcon.setVisibility(View.VISIBLE);
                videoGridHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        if(BrowseFragment.isBrowsing) {
            videoGridHolder.selectIcon.setVisibility(View.GONE);
            videoGridHolder.unselectIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. RecyclerView therefore reuses a holder only for the
        // same position, and every row inflates its own cell.
        return position;
    }


    public class VideoGridHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView unselectIcon;
        public ImageView selectIcon;

        public TextView sizeText;

        public VideoGridHolder(View child) {
            super(child);
            image = (ImageView) child.findViewById(R.id.mImage);
            selectIcon = (ImageView) child.findViewById(R.id.img_select);
            unselectIcon = (ImageView) child.findViewById(R.id.img_unselect);
            sizeText = (TextView) child.findViewById(R.id.vidSize);
        }
    }

    // Switches the video toolbar into selection mode and shows the selected count
    public void onLongPress() {
        // Turns off swiping between pager pages, then swaps the normal bar for the selection bar
        // and hides the tabs, the view toggle and search.
        BaseVideoActivity.viewPager.setPagingEnabled(false);
        BaseVideoActivity.normalBar.setVisibility(View.GONE);
        BaseVideoActivity.selectionBar.setVisibility(View.VISIBLE);
        UiHelpers.setRelativeLayoutColor(activity, R.color.themeColor, BaseVideoActivity.headerLayout);
        BaseVideoActivity.tabLayout.setVisibility(View.GONE);
        BaseVideoActivity.deleteIcon.setVisibility(View.VISIBLE);
        BaseVideoActivity.shareIcon.setVisibility(View.VISIBLE);
        BaseVideoActivity.viewToggleIcon.setVisibility(View.GONE);
        BaseVideoActivity.searchIcon.setVisibility(View.GONE);
        UiHelpers.tintImageView(activity, R.color.white, BaseVideoActivity.moreIcon);
        StringBuilder builder = new StringBuilder();
        UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", BaseVideoActivity.countText);
    }

}
