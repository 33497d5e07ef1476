/*
 * Shows a grid of album cells, one per DateGroup of MediaItem, each with the group's name and a
 * parenthesised item count. Each cell's height is set once, when the cell is created, from the
 * display width and the shared SelectionState.gridColumns value. A tap on a cell hands the group
 * bound at that position to OpenAlbumListener. The list is held by reference, so changes made to
 * it elsewhere need a notify call on this adapter before they appear.
 */
package app.zip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * Read on every bind and count call; RecyclerView positions index straight into it.
     */
    public List<DateGroup<MediaItem>> albums;
    public Activity activity;
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;
        public TextView countView;
        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.mImage);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_album);
            this.countView = (TextView) itemView.findViewById(R.id.tv_album_count);
        }
    }
    public AlbumAdapter(List<DateGroup<MediaItem>> list, Activity activity2) {
        this.albums = list;
        this.activity = activity2;
    }
    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the inflated root gets layout params from it, but it is not
        // attached, because RecyclerView attaches rows itself.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.list_album, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Worked example: a 1080-pixel-wide display with gridColumns of 3 gives cells 360 pixels
        // high; a gridColumns of 0 would throw ArithmeticException on the integer division.
        if (layoutParams != null) {
            // Square-ish cells: screen width split across the configured column count
            layoutParams.height = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / SelectionState.gridColumns;
        }
        return new AlbumViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder albumViewHolder, int i) {
        DateGroup<MediaItem> dateGroup = this.albums.get(i);
        albumViewHolder.nameView.setText(dateGroup.name);
        // The group's items go to the helper with "(" as the prefix and ")" as the suffix, and the
        // helper fills the count label.
        UiHelpers.setListSizeTextFromList(dateGroup.items, UiHelpers.newBuilderFrom("("), ")", albumViewHolder.countView);
        // Converts 15 dp to pixels, rounding to the nearest pixel: at density 2.0, 30 + 0.5
        // truncates to 30, and at density 1.5, 22.5 + 0.5 gives 23.
        int padding = (int) ((this.activity.getResources().getDisplayMetrics().density * 15.0f) + 0.5f);
        albumViewHolder.thumbnailView.setPadding(padding, padding, padding, padding);
        // A new listener is made on every bind, so a recycled holder drops the click target of the
        // group it showed before.
        albumViewHolder.itemView.setOnClickListener(new OpenAlbumListener(this, dateGroup));
    }
    @Override
    public int getItemCount() {
        return this.albums.size();
    }
}
