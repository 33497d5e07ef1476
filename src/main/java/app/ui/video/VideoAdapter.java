/*
 * Shows an album's videos as thumbnails with a size label and wires each cell to open or select,
 * according to the shared selection flags. Every bind reads SelectionState again: the flags decide
 * the click listener, whether the unselect checkbox shows, and which cells show the select icon.
 * The static hideSelection flag then overrides both icons. A long press goes through
 * LongClickSelectListener, which changes those flags and calls notifyDataSetChanged, so each cell
 * is rebound under the new mode.
 */
package app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoAdapter extends RecyclerView.Adapter {
    public int directoryIndex = 0;
    public List<MediaItem> items;
    public Activity activity;
    /**
     * Static, so one value governs all instances; when true, binding hides both selection icons.
     */
    public static boolean hideSelection = false;

    public VideoAdapter(List<MediaItem> items, Activity activity, int directoryIndex) {
        this.items = items;
        this.activity = activity;
        this.directoryIndex = directoryIndex;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.album_video_child_view, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            WindowManager mgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Height is a third of the screen width, so 1080 gives 360 pixels; the fixed 3 ignores
            // the shared grid column count.
            layoutParams.height = mgr.getDefaultDisplay().getWidth() / 3;
        }
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        MediaItem item = items.get(position);
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setClipAndCreateState(h.image, true);
        // The thumbnail is cropped to fill, skips Glide's memory cache and loads at low priority.
        com.bumptech.glide.Glide.with(activity).load(item.path).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(com.bumptech.glide.Priority.LOW)).into(h.image);

        h.sizeText.setText(SelectionState.formatSize(item.size));

        // A locked selection clears openOnClick globally, so the else branch below runs and calls
        // setEnabled(true); the cell ends up enabled with the select listener, and the cleared
        // flag persists for later binds.
        if (SelectionState.selectionLocked) {
            h.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick) {
            // The position passed here is the item's index in this adapter's list.
            h.itemView.setOnClickListener(new AlbumVideoOpenListener(this, item, position));
        } else {
            h.itemView.setEnabled(true);
            h.itemView.setOnClickListener(new AlbumSelectListener(this, item, h));
        }

        h.itemView.setOnLongClickListener(new LongClickSelectListener(this, h, item));
        // The unselect icon follows showCheckboxes, but a selected path below still replaces it
        // with the select icon.
        if (SelectionState.showCheckboxes) {
            h.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            h.unselectIcon.setVisibility(View.GONE);
        }

        h.selectIcon.setVisibility(View.GONE);
        // A linear scan of the shared list runs on each bind; a match shows the select icon and
        // hides the unselect one even when checkboxes are off.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                h.selectIcon.setVisibility(View.VISIBLE);
                h.unselectIcon.setVisibility(View.GONE);
            }
        }

        // This check comes last, so it wins over both the checkbox flag and the selected state.
        if (hideSelection) {
            h.selectIcon.setVisibility(View.GONE);
            h.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position is its own view type, so the RecyclerView only reuses a holder for the same
     * position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selectIcon, unselectIcon;
        public TextView sizeText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.albumImage);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
            sizeText = itemView.findViewById(R.id.vidSize);
        }
    }
}
