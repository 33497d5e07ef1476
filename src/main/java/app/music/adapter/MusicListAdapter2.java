/*
 * Shows media items as list rows with name and extension, date, size and album art. The art is
 * loaded with Glide from the item path. Tap behaviour and checkmark state come from the shared
 * SelectionState flags, as in the grid adapter. A long press hands the row to
 * MusicLongClickListener, which starts selection mode and updates the selection header.
 */
package app.music.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicListAdapter2 extends RecyclerView.Adapter {

    /**
     * Initial 0 is overwritten by the constructor argument. This class stores it but does not read
     * it.
     */
    public int mode = 0;
    public List<MediaItem> items;
    public Activity activity;
    public AppsCallback listener;

    public MusicListAdapter2(List<MediaItem> metaImageModels, Activity wallpaperPickerActivity, int v, AppsCallback callback) {
        this.items = metaImageModels;
        this.activity = wallpaperPickerActivity;
        this.mode = v;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.list_music_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;

        MediaItem data = items.get(position);
        // Finds the last occurrence of character 46 in the path. pos > 0 excludes both not found
        // (-1) and a match at index 0, and in both cases ext stays empty.
        int pos = data.path.lastIndexOf(46);
        String ext = "";
        if (pos > 0) {
            ext = data.path.substring(pos + 1);
        }

        // Shows the name with the extension attached, so an empty ext leaves a trailing "." after
        // the name.
        listViewHolder.nameText.setText(data.name + "." + ext);
        listViewHolder.albumImage.setClipToOutline(true);
        listViewHolder.sizeText.setText(SelectionState.formatSize(data.size));

        // Besides returning the request options that the Glide load builds on, UiHelpers is also
        // handed the date view and the dateAdded value.
        BaseRequestOptions<?> baseOptions = UiHelpers.setTextAndCreateState(listViewHolder.dateText,
                data.dateAdded);

        // Loads art from the file path with center crop, low priority and ARGB_8888 decoding.
        // Because skipMemoryCache is set, each bind decodes again instead of reusing an in-memory
        // bitmap.
        RequestBuilder<Drawable> loadRequest = Glide.with(activity)
                .load(data.path)
                .apply(((RequestOptions) baseOptions.centerCrop())
                        .skipMemoryCache(true)
                        .priority(Priority.LOW)
                        .format(DecodeFormat.PREFER_ARGB_8888));

        // The music icon shows as a placeholder until the load finishes, which covers files with
        // no art or a slow decode.
        loadRequest.transition(DrawableTransitionOptions.withCrossFade(300)).placeholder(activity.getResources().getDrawable(R.drawable.music_icon)).transition(DrawableTransitionOptions.withCrossFade(500)).into(listViewHolder.albumImage);

        // Disabling the row also clears openOnClick globally, so this bind and all later binds use
        // the select listener.
        if (SelectionState.selectionLocked) {
            listViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // In normal mode a tap plays the item at this position, and otherwise the tap goes to the
        // selection listener with this holder. The row is re-enabled here because a recycled
        // holder may have been disabled earlier.
        if (SelectionState.openOnClick) {
            listViewHolder.itemView.setOnClickListener(new MusicPlayClickListener(this, data, position));
        } else {
            listViewHolder.itemView.setEnabled(true);
            listViewHolder.itemView.setOnClickListener(new VideoSelectClickListener(this, data, listViewHolder));
        }

        listViewHolder.itemView.setOnLongClickListener(new MusicLongClickListener(this, listViewHolder, data));

        // The checkmark is reset first, then the selected-path scan below turns it back on for a
        // matching path.
        listViewHolder.selectIcon.setVisibility(View.GONE);
        if (SelectionState.showCheckboxes) {
            listViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {

            if (SelectionState.selectedPaths.get(i).equals(data.path)) {
                listViewHolder.selectIcon.setVisibility(View.VISIBLE);
                listViewHolder.unselectIcon.setVisibility(View.GONE);

            }

        }

        // Runs last, so selectionMode hides both icons whatever the scan above found.
        if (MusicDateAdapter.selectionMode) {
            listViewHolder.selectIcon.setVisibility(View.GONE);
            listViewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ImageView unselectIcon, albumImage, selectIcon;
        public TextView nameText, dateText, sizeText;

        public ListViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_image_name);
            dateText = view.findViewById(R.id.tv_image_date);
            sizeText = view.findViewById(R.id.tv_image_size);
            albumImage = view.findViewById(R.id.imgAlbum);
            selectIcon = view.findViewById(R.id.img_select);
            unselectIcon = view.findViewById(R.id.img_unselect);
        }
    }

}
