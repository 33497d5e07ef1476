/*
 * Shows one album's images as cropped cells and switches each cell between opening the photo and
 * toggling its selection. Binding reads openOnClick, showCheckboxes, selectedPaths and
 * selectionLocked from SelectionState to pick the click listener and decide which tick icon shows.
 * The long-press listener writes those same flags and then calls notifyDataSetChanged, so every
 * visible cell rebinds into selection mode. The image list and hideSelection are static, so every
 * instance reads the list handed to the most recent constructor.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

public class ImageAdapter extends RecyclerView.Adapter {

    public static List<MediaItem> images;
    public static boolean hideSelection;
    public int offset = 0;
    public Activity activity;


    public ImageAdapter(List<MediaItem> images, Activity activity, int offset) {
        this.images = images;
        this.activity = activity;
        this.offset = offset;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ImageViewHolder holder = (ImageViewHolder) vh;
        MediaItem albumImage = images.get(position);
        com.bumptech.glide.RequestBuilder fullRequest;
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.LOW;
        com.bumptech.glide.request.BaseRequestOptions fullRequestShape = UiHelpers.setClipAndCreateState(holder.image, true);

        if (albumImage.path.endsWith(".PNG") || albumImage.path.endsWith(".png")) {
            // PNG files are decoded as ARGB_8888.
            fullRequest = com.bumptech.glide.Glide.with(activity).load(albumImage.path);
            fullRequest.apply(((com.bumptech.glide.request.RequestOptions) fullRequestShape.centerCrop()).skipMemoryCache(true).priority(priority).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        } else {
            fullRequest = com.bumptech.glide.Glide.with(activity).load(albumImage.path);
            fullRequest.apply(((com.bumptech.glide.request.RequestOptions) fullRequestShape.centerCrop()).skipMemoryCache(true).priority(priority)).into(holder.image);
        }


        // While selection is locked, the global openOnClick flag is turned off, so this cell and
        // every later bind get the toggle listener instead of the opener.
        if (SelectionState.selectionLocked) {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick) {
            holder.itemView.setOnClickListener(new PhotoOpenListener(this, albumImage, position));
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new SelectToggleListener(this, albumImage, holder));
        }

        // The long-press listener is attached in both modes, so a long press during selection
        // still adds the item.
        holder.itemView.setOnLongClickListener(new AlbumLongPressListener(this,holder,albumImage));

        // Both icons are set on every bind, because a holder bound again after
        // notifyDataSetChanged keeps the visibility from its last bind.
        if (SelectionState.showCheckboxes) {
            holder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unselectIcon.setVisibility(View.GONE);
        }
        holder.selectIcon.setVisibility(View.GONE);
        // A linear scan of the shared path list; a match shows the filled tick and hides the empty
        // one. For example, with selectedPaths [a, b], the cell for b ends with selectIcon
        // visible.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(albumImage.path)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.unselectIcon.setVisibility(View.GONE);
            }
        }
        // hideSelection overrides the choices above and hides both icons; the long-press listener
        // clears it when selection starts.
        if(hideSelection){
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UiHelpers.inflateView(parent, R.layout.album_view, parent, false);

        // Cells are a third of the screen width high.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth(); // deprecated
            layoutParams.height = width / 3;
        }
        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never reuses a holder from one
        // position for another and builds one holder per position shown.
        return position;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView unselectIcon;
        public ImageView selectIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.albumImage);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.img_select);


            this.unselectIcon = (ImageView) itemView.findViewById(R.id.img_unselect);
        }

    }
}
