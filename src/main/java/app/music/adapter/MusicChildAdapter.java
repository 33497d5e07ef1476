/*
 * Binds the songs of one album as rows showing the file name and selection marks. Shared
 * SelectionState flags decide each row's tap behaviour: with openOnClick off a tap toggles
 * selection, otherwise it plays the item at that position. A long press always starts selection
 * through AlbumItemLongClickListener. The static hideChecks flag is also read by MusicListAdapter,
 * and when set it hides both marks whatever is selected.
 */
package app.music.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicChildAdapter extends RecyclerView.Adapter {
    public int directoryPosition = 0;
    public List<MediaItem> items;
    public Activity activity;
    /**
     * Static, so one value covers every instance of this adapter and MusicListAdapter as well.
     */
    public static boolean hideChecks = false;

    public MusicChildAdapter(List<MediaItem> items, Activity activity, int directoryPosition) {
        this.items = items;
        this.activity = activity;
        this.directoryPosition = directoryPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = UiHelpers.inflateView(parent,R.layout.album_music_child_view,parent,false);
        return new MusicChildHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicChildHolder musicChildHolder = (MusicChildHolder) holder;
        MediaItem item = items.get(position);
        musicChildHolder.albumImage.setClipToOutline(true);

        String songName = item.path;
        // Shows the text after the last slash: "/music/a/song.mp3" gives "song.mp3". A path with
        // no slash is shown whole, since lastIndexOf returns -1 and substring(0) is taken.
        musicChildHolder.name.setText(songName.substring(songName.lastIndexOf("/") + 1));

        // When selection is locked the row is disabled and openOnClick is cleared. The next branch
        // then enables the row again and gives it the select listener.
        if (SelectionState.selectionLocked) {
            musicChildHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if(!SelectionState.openOnClick){
            musicChildHolder.itemView.setEnabled(true);
            musicChildHolder.itemView.setOnClickListener(new ImageSelectClickListener(this, item, musicChildHolder));
        }
        else{
            musicChildHolder.itemView.setOnClickListener(new AlbumPlayClickListener(this, item, position));
        }
        musicChildHolder.itemView.setOnLongClickListener(new AlbumItemLongClickListener(this, musicChildHolder, item));

        if (SelectionState.showCheckboxes) {
            musicChildHolder.unselectMark.setVisibility(View.VISIBLE);
        } else {
            musicChildHolder.unselectMark.setVisibility(View.GONE);
        }

        // Reset first because holders are reused; the loop then shows the checked mark, and hides
        // the unchecked one, only if this path equals one in selectedPaths.
        musicChildHolder.selectMark.setVisibility(View.GONE);
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                musicChildHolder.selectMark.setVisibility(View.VISIBLE);
                musicChildHolder.unselectMark.setVisibility(View.GONE);
            }
        }
        // Applied last so that it overrides both the showCheckboxes result and any selection match
        // above.
        if (hideChecks) {
            musicChildHolder.selectMark.setVisibility(View.GONE);
            musicChildHolder.unselectMark.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // reuses a holder only for the same position.
        return position;
    }


    public class MusicChildHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView albumImage, selectMark, unselectMark;

        public MusicChildHolder(View itemView) {
            super(itemView);
            albumImage = itemView.findViewById(R.id.albumImage);
            selectMark = itemView.findViewById(R.id.img_select);
            unselectMark = itemView.findViewById(R.id.img_unselect);
            name =  itemView.findViewById(R.id.tv_image_name);
        }
    }
}
