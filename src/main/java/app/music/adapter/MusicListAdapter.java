/*
 * Binds album songs as detailed rows showing name with extension, formatted size and date added.
 * It follows the same selection rules as MusicChildAdapter. SelectionState decides whether a tap
 * selects or plays, a long press starts selection through MusicListLongClickListener, and
 * MusicChildAdapter.hideChecks hides both marks. Every listener built here receives this adapter,
 * so they can reach its activity and rebind it.
 */
package app.music.adapter;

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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicListAdapter extends RecyclerView.Adapter {
    public List<MediaItem> items;
    public Activity activity;

    public int directoryPosition = 0;

    public MusicListAdapter(List<MediaItem> items, Activity activity, int directoryPosition) {
        this.items = items;
        this.activity = activity;
        this.directoryPosition = directoryPosition;
    }

    @Override
    public MusicListAdapter.MusicListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_albummusic_child, parent, false);
        return new MusicListAdapter.MusicListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicListHolder musicListHolder = (MusicListHolder) holder;
        MediaItem item = items.get(position);
        // The extension is the text after the last dot, taken only when that dot is past index 0:
        // "/m/song.mp3" gives "mp3". With no dot, period is -1 and the extension stays empty.
        int period = item.path.lastIndexOf('.');
        String extension = "";
        if (period > 0) {
            extension = item.path.substring(period + 1);
        }
        musicListHolder.name.setText(item.name + "." + extension);
        musicListHolder.image.setClipToOutline(true);
        musicListHolder.size.setText(SelectionState.formatSize(item.size));
        musicListHolder.date.setText(item.dateAdded);

        // Locked selection clears openOnClick, so the branch below re-enables the row and gives it
        // the select listener instead of play.
        if (SelectionState.selectionLocked) {
            musicListHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (!SelectionState.openOnClick) {
            musicListHolder.itemView.setEnabled(true);
            musicListHolder.itemView.setOnClickListener(new AlbumSelectClickListener(this, item, musicListHolder));
        } else {
            musicListHolder.itemView.setOnClickListener(new DirAlbumPlayClickListener(this, item, position));
        }
        musicListHolder.itemView.setOnLongClickListener(new MusicListLongClickListener(this, musicListHolder, item));

        if (SelectionState.showCheckboxes) {
            musicListHolder.unselectMark.setVisibility(View.VISIBLE);
        } else {
            musicListHolder.unselectMark.setVisibility(View.GONE);
        }

        // Reset because holders are reused; the loop shows the checked mark only when this path
        // equals a selected path, compared with equals.
        musicListHolder.selectMark.setVisibility(View.GONE);
        // The size is read once before the loop; the list is not changed inside it.
        int count = SelectionState.selectedPaths.size();
        for (int i = 0; i < count; i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                musicListHolder.selectMark.setVisibility(View.VISIBLE);
                musicListHolder.unselectMark.setVisibility(View.GONE);
            }
        }
        // Checked last so the shared hide flag overrides both the checkbox setting and any
        // selection match.
        if (MusicChildAdapter.hideChecks) {
            musicListHolder.selectMark.setVisibility(View.GONE);
            musicListHolder.unselectMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MusicListHolder extends RecyclerView.ViewHolder {
        public TextView name, date, size;
        public ImageView selectMark, unselectMark, image;

        public MusicListHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_image_name);
            date = v.findViewById(R.id.tv_image_date);
            size = v.findViewById(R.id.tv_image_size);
            image = v.findViewById(R.id.imgAlbum);
            selectMark = v.findViewById(R.id.img_select);
            unselectMark = v.findViewById(R.id.img_unselect);
        }
    }
}
