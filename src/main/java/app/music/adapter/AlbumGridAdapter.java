/*
 * Lays out date groups as grid cells that show the group name, its item count in parentheses and a
 * padded image, and opens a group when its cell is tapped. Each cell's height is set once, when
 * the cell is created, from the default display width and the shared SelectionState.gridColumns.
 * Binding then only fills in text and sets the click listener. The albums list and activity are
 * held by reference, so the caller can change the list and then notify.
 */
package app.music.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<DateGroup<MediaItem>> albums;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumGridHolder albumHolder = (AlbumGridHolder) holder;
        DateGroup album = albums.get(position);
        albumHolder.albumName.setText(album.name);
        UiHelpers.setListSizeTextFromList(
                album.items,
                UiHelpers.newBuilderFrom("("),
                ")",
                albumHolder.albumCount
        );
        // Converts 15 dp to pixels rounded to the nearest whole pixel: at density 2.0 this is
        // (int)(30 + 0.5) = 30 px on every side.
        int dp = (int) ((15 * activity.getResources().getDisplayMetrics().density) + 0.5f);
        albumHolder.image.setPadding(dp, dp, dp, dp);
        // A new listener is created on each bind, so a recycled cell opens the group it now shows
        // rather than the one it showed before.
        albumHolder.itemView.setOnClickListener(new AlbumOpenClickListener(this, album));
    }

    @Override
    public AlbumGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params exist because inflate was given the parent with attachToRoot false; if none were
        // produced, the layout's own height is kept.
        if (params != null) {
            android.view.Display display =
                    ((android.view.WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int preciseWidth = display.getWidth();
            // Height is the display width divided by the column count: 1080 px across 3 columns
            // gives 360 px cells, and any remainder is dropped. gridColumns must be non-zero or
            // this division throws.
            params.height = preciseWidth / SelectionState.gridColumns;
        }

        return new AlbumGridHolder(view);
    }

    public AlbumGridAdapter(List<DateGroup<MediaItem>> albums, Activity activity) {
        new SparseArray<>();
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumGridHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView albumName, albumCount;

        public AlbumGridHolder(View view) {
            super(view);
            image = view.findViewById(R.id.mImage);
            albumName = view.findViewById(R.id.tv_album);
            albumCount = view.findViewById(R.id.tv_album_count);
        }
    }
}
