/*
 * Shows media items as grid cells with the file name and select icons. Each bind reads the shared
 * SelectionState flags to choose between a play listener and a select-toggle listener. Each bind
 * also adds a long-click listener and works out the checkmark state by matching the item path
 * against the list of selected paths. The static MusicDateAdapter.selectionMode flag is checked
 * last and overrides the checkmark state.
 */
package app.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicGridAdapter extends RecyclerView.Adapter {

    public List<MediaItem> items;
    public Activity activity;
    /**
     * Set from the constructor and kept with the adapter. It is not read in this class.
     */
    public int mode;
    public AppsCallback listener;

    public MusicGridAdapter(List<MediaItem> items, Activity context, int v, AppsCallback callback) {
        this.items = items;
        this.activity = context;
        this.mode = v;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.music_view, parent, false);
        return new GridViewHolder(view);
    }

    /**
     * Because each position returns its own view type, RecyclerView only reuses a holder for the
     * same position. This trades view recycling for holders that never carry state over from
     * another item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;

        MediaItem data = items.get(position);
        gridViewHolder.image.setClipToOutline(true);
        String title = data.path;
        // Keeps the text after the last slash, so "/music/song.mp3" becomes "song.mp3". A path
        // with no slash gives lastIndexOf -1, and the full path is shown.
        String actual_title = title.substring(title.lastIndexOf("/") + 1);
        gridViewHolder.nameText.setText(actual_title);
        // Besides disabling this cell, this turns off openOnClick for the whole app, so every bind
        // after this one takes the select-toggle branch.
        if (SelectionState.selectionLocked) {
            gridViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // Decides what a tap does. In normal mode the tap plays or opens the item at this
        // position, and otherwise it toggles selection through the holder. The cell is re-enabled
        // here because an earlier bind of this holder may have disabled it.
        if (SelectionState.openOnClick) {
            gridViewHolder.itemView.setOnClickListener(new ImagePlayClickListener(this, data, position));
        } else {
            gridViewHolder.itemView.setEnabled(true);
            gridViewHolder.itemView.setOnClickListener(new ImageSelectToggleListener(this, data, gridViewHolder));
        }

        gridViewHolder.itemView.setOnLongClickListener(new AlbumLongClickListener(this, gridViewHolder, data));

        // The checkmark starts hidden on every bind, because a recycled holder may still show it
        // from before.
        gridViewHolder.selectIcon.setVisibility(View.GONE);
        if (SelectionState.showCheckboxes) {
            gridViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // Linear scan over the selected paths. A match shows the checkmark and hides the empty
        // box, and duplicate entries just repeat the same result.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {

            if (SelectionState.selectedPaths.get(i).equals(data.path)) {

                gridViewHolder.selectIcon.setVisibility(View.VISIBLE);
                gridViewHolder.unselectIcon.setVisibility(View.GONE);

            }

        }

        // Checked last, so this flag hides both icons whatever the selection state.
        if (MusicDateAdapter.selectionMode) {
            gridViewHolder.selectIcon.setVisibility(View.GONE);
            gridViewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }


    public class GridViewHolder extends RecyclerView.ViewHolder {


        public ImageView image, selectIcon, unselectIcon;
        public TextView nameText;

        public GridViewHolder(@NonNull View view) {

            super(view);
            image = view.findViewById(R.id.mImage);
            selectIcon = view.findViewById(R.id.img_select);
            unselectIcon = view.findViewById(R.id.img_unselect);
            nameText = view.findViewById(R.id.tv_image_name);
        }
    }


}
