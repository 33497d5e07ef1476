/*
 * Binds one list row per media item: name, formatted size, date text, a Glide thumbnail, tap and
 * long-press handling, and selection icons. What a tap does depends on static SelectionState flags
 * read at bind time. Rows either open the item or, in selection mode, toggle it. Icon visibility
 * is rebuilt on every bind from the shared selected-path list, so a notifyDataSetChanged after a
 * selection change redraws all rows to match.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

import app.callback.AppsCallback;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageListAdapter extends RecyclerView.Adapter {

    public List<MediaItem> items;
    public Activity activity;
    /**
     * The listeners receive this adapter, so this value and the callback are available to them
     * through it.
     */
    public int dirPosition = 0;
    public AppsCallback callback;

    public ImageListAdapter(List<MediaItem> items, Activity activity, int position, AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.dirPosition = position;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_image_list, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        Priority priority = Priority.LOW;
        MediaItem item = items.get(position);

        viewHolder.nameText.setText(item.name);

        viewHolder.thumbnail.setClipToOutline(true);

        viewHolder.sizeText.setText(SelectionState.formatSize(item.size));

        // The helper writes the date text and returns the request options that both Glide branches
        // build on.
        BaseRequestOptions<?> requestOptions = UiHelpers.setTextAndCreateState(viewHolder.dateText, item.dateAdded);


        // Only paths ending in .png or .PNG request ARGB_8888 decoding; other casings such as .Png
        // take the default branch. Both branches center-crop, skip Glide's memory cache and load
        // at low priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")) {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.centerCrop().skipMemoryCache(true).priority(priority)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                    )
                    .into(viewHolder.thumbnail);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(requestOptions.centerCrop().skipMemoryCache(true).priority(priority)
                    )
                    .into(viewHolder.thumbnail);
        }

        // A locked selection disables the row and clears the global openOnClick flag, so this bind
        // and later binds that read the flag take the selection branch. That branch calls
        // setEnabled(true), so the row ends up enabled with a select listener.
        if (SelectionState.selectionLocked) {
            viewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // A new listener is attached on each bind, so it captures this bind's item and position.
        if (SelectionState.openOnClick) {
            viewHolder.itemView.setOnClickListener(new ImageOpenFromHolderListener(this, item, position));
        } else {
            viewHolder.itemView.setEnabled(true);
            viewHolder.itemView.setOnClickListener(new ImageSelectListener(this, item, viewHolder));
        }

        // The long-press listener is attached in every mode.
        viewHolder.itemView.setOnLongClickListener(new ImageLongPressListener2(this, viewHolder, item));

        if (SelectionState.showCheckboxes) {
            viewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // The select icon starts hidden and shows only when the item's path is in selectedPaths,
        // in which case the unselect icon is hidden too. For example, with showCheckboxes true, an
        // unselected row shows only the unselect icon and a selected row shows only the select
        // icon.
        viewHolder.selectIcon.setVisibility(View.GONE);

        // A linear equals scan over the shared list. It does not stop at the first match; each
        // match sets the same state.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                viewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // DateHeaderAdapter's selectionEnded flag is applied last and hides both icons, overriding
        // every check above.
        if (DateHeaderAdapter.selectionEnded) {
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectIcon, unselectIcon;
        public TextView nameText, dateText, sizeText;

        public ImageViewHolder(View itemView) {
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
