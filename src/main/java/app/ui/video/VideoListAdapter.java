/*
 * Binds each MediaItem of a caller-supplied list to a row that shows its name, size, date and a
 * thumbnail loaded with Glide. On every bind, shared static flags in SelectionState decide whether
 * a tap opens the video or toggles its selection, and which check icon shows.
 * BrowseFragment.isBrowsing hides both icons. A long press goes to VideoLongClickListener2, which
 * switches those flags into selection mode, so rows bound afterwards pick up the new state.
 */
package app.ui.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.callback.AppsCallback;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so the owner must notify the adapter after changing the list.
     */
    public List<MediaItem> videos;
    public Activity activity;
    public int columns = 0;
    public AppsCallback selectionListener;

    public VideoListAdapter(List<MediaItem> videos, Activity context, int columns, AppsCallback callback) {
        this.videos = videos;
        this.activity = context;
        this.columns = columns;
        this.selectionListener = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        MediaItem item = videos.get(position);
        videoViewHolder.nameText.setText(item.name);

        videoViewHolder.thumbnail.setClipToOutline(true);

        // The helper gets the date view and item.dateAdded and returns the Glide options that the
        // thumbnail request below builds on.
        com.bumptech.glide.request.BaseRequestOptions myRequestBuilder = UiHelpers.setTextAndCreateState(videoViewHolder.dateText, item.dateAdded);

        // skipMemoryCache(true) keeps these thumbnails out of Glide's memory cache, and LOW
        // priority lets other requests go first; Glide.with(activity) ties the load to the
        // activity's lifecycle.
        com.bumptech.glide.Glide.with(activity)
                .load(item.path)
                .apply(myRequestBuilder.centerCrop().skipMemoryCache(true).priority(com.bumptech.glide.Priority.LOW))
                .into(videoViewHolder.thumbnail);

        videoViewHolder.sizeText.setText(SelectionState.formatSize(item.size));

        // Clearing openOnClick changes the shared flag, so this bind and every later one take the
        // selection branch below until other code sets the flag back.
        if (SelectionState.selectionLocked) {
            videoViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;

        }

        // Listeners are replaced on every bind because holders are recycled; each new listener
        // captures this bind's item and position.
        if (SelectionState.openOnClick) {

            videoViewHolder.itemView.setOnClickListener(new OpenVideoFromListListener(this, item, position));
        } else {

            // A recycled row may have been disabled by VideoLongClickListener2, so selection mode
            // re-enables it here.
            videoViewHolder.itemView.setEnabled(true);

            videoViewHolder.itemView.setOnClickListener(new ToggleSelectionListener(this, item, videoViewHolder));

        }

        videoViewHolder.itemView.setOnLongClickListener(new VideoLongClickListener2(this, videoViewHolder, item));


        if (SelectionState.showCheckboxes) {

            videoViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // Reset first, because a recycled holder may still show the selected icon of the item it
        // held before.
        videoViewHolder.selectIcon.setVisibility(View.GONE);

        // Linear scan by path equality; a match shows the selected icon in place of the unselected
        // one, whatever showCheckboxes chose above.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                videoViewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // Checked last, so browsing mode overrides both the checkbox flag and any selection match.
        if(BrowseFragment.isBrowsing){
            videoViewHolder.selectIcon.setVisibility(View.GONE);
            videoViewHolder.unselectIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, sizeText, dateText;
        public ImageView thumbnail, selectIcon, unselectIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_image_name);
            dateText = itemView.findViewById(R.id.tv_image_date);
            sizeText = itemView.findViewById(R.id.tv_image_size);
            thumbnail = itemView.findViewById(R.id.imgAlbum);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
        }
    }
}
