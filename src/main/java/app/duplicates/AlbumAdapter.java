/*
 * Lists date groups as one-line name rows and marks one of them as chosen through the static
 * selectedPosition, which every instance shares. Binding paints the chosen row in the theme colour
 * and calls the selection listener for it. Each row's click goes to a PositionSelectListener built
 * with this adapter and that row's position. addItems and clearItems change the list given to the
 * constructor in place, then notify the RecyclerView.
 */
package app.duplicates;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all instances. -1 matches no row because bound positions start at 0, so no row is
     * highlighted until this is set.
     */
    public static int selectedPosition = -1;
    public Activity activity;
    public List<DateGroup<MediaItem>> items;
    public AlbumSelectionListener selectionListener;

    public AlbumAdapter(ArrayList<DateGroup<MediaItem>> items, Activity activity, AlbumSelectionListener selectionListener) {
        this.items = items;
        this.activity = activity;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.target_files, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        final DateGroup group = items.get(position);

        albumViewHolder.nameText.setText(group.name);

        // The listener fires during binding, not on a click. It is therefore called again each
        // time the chosen row is rebound, for example after scrolling back into view or after
        // notifyDataSetChanged.
        if (position == selectedPosition) {
            albumViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.themeColor));
            if (selectionListener != null) {
                selectionListener.onItemSelected(position);
            }
        } else {
            albumViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.black));
        }

        // A new listener is made on every bind, so a recycled row view never keeps the position of
        // the item it showed before.
        albumViewHolder.itemView.setOnClickListener(new PositionSelectListener(this, position));
    }

    public void addItems(List<DateGroup<MediaItem>> images) {
        this.items.addAll(images);
        // With 25 items after appending 10, the appended rows (15, 10) are reported as inserted.
        // Below ten items, the call that takes no range is used instead.
        if (this.items.size() >= 10) {
            notifyItemRangeInserted(this.items.size() - images.size(), images.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the same list the constructor received. selectedPosition is left as it is.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public interface AlbumSelectionListener {
        void onItemSelected(int position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_album_name);
        }
    }
}
