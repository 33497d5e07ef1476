/*
 * Binds media items into album grid cells that show the name, size, date and a Glide thumbnail,
 * and runs a selection mode kept in static SelectionState fields. Each bind reads those shared
 * fields to pick between an open listener and a select listener and to set the check icons, so a
 * change to them only shows after the next bind. A long press, through AlbumLongClickListener,
 * fills the selection and then calls onLongPress to switch the header of ViewAlbumActivity into
 * selection mode.
 */
package app.ui.video;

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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AlbumGridAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps the caller's own list and reads it by position, so changes to it need a
     * notify call before they show.
     */
    public List<MediaItem> items;
    public Activity activity;
    public int columns = 0;

    public AlbumGridAdapter(List<MediaItem> items, Activity activity, int columns) {
        this.items = items;
        this.activity = activity;
        this.columns = columns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album_child, parent, false);
        AlbumGridHolder albumGridHolder = new AlbumGridHolder(view);
        return albumGridHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumGridHolder albumGridHolder = (AlbumGridHolder) holder;

        final MediaItem item = items.get(position);
        albumGridHolder.nameText.setText(item.name);
        albumGridHolder.image.setClipToOutline(true);
        albumGridHolder.sizeText.setText(SelectionState.formatSize(item.size));
        // The helper fills the date text and returns the RequestOptions that both Glide loads
        // below build on.
        RequestOptions options = UiHelpers.setTextAndCreateState(albumGridHolder.dateText, item.dateAdded);
        // Only '.png' or '.PNG' endings ask for ARGB_8888 decoding, so '.Png' falls through to the
        // plain options. Both branches center-crop, skip the memory cache and load at low
        // priority.
        if (item.path.endsWith(".PNG") || item.path.endsWith(".png")){
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW).format(DecodeFormat.PREFER_ARGB_8888))
                    .into(albumGridHolder.image);
        } else {
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(Priority.LOW))
                    .into(albumGridHolder.image);
        }

        // A locked selection clears the shared openOnClick flag. That sends this row and every
        // later bind to the select branch until other code sets the flag again.
        if(SelectionState.selectionLocked) {
            albumGridHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // In normal mode a tap opens the item with its position. Otherwise the row is re-enabled
        // and gets a FolderSelectListener that holds this holder.
        if(SelectionState.openOnClick) {
            albumGridHolder.itemView.setOnClickListener(new FolderVideoOpenListener(this, item, position));
        } else {
            albumGridHolder.itemView.setEnabled(true);
            albumGridHolder.itemView.setOnClickListener(new FolderSelectListener(this, item, albumGridHolder));
        }

        // The listener is replaced on every bind, so a recycled holder's long press acts on the
        // item it now shows.
        albumGridHolder.itemView.setOnLongClickListener(new AlbumLongClickListener(this, albumGridHolder, item));

        // The icons are set in order: the empty box follows showCheckboxes, a matching path in
        // selectedPaths swaps it for the filled one, and hideSelection comes last and hides both.
        // With checkboxes on and this path selected, only selectIcon shows; with hideSelection
        // also set, neither shows.
        if(SelectionState.showCheckboxes) {
            albumGridHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            albumGridHolder.unselectIcon.setVisibility(View.GONE);
        }

        albumGridHolder.selectIcon.setVisibility(View.GONE);
        // Matching uses equals on the whole path string and scans every selected path on each
        // bind.
        for(int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if(SelectionState.selectedPaths.get(i).equals(item.path)) {
                albumGridHolder.selectIcon.setVisibility(View.VISIBLE);
                albumGridHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        if(VideoAdapter.hideSelection) {
            albumGridHolder.selectIcon.setVisibility(View.GONE);
            albumGridHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AlbumGridHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public ImageView image;
        public ImageView selectIcon;
        public ImageView unselectIcon;

        public AlbumGridHolder(View child) {
            super(child);
            nameText = (TextView) child.findViewById(R.id.tv_image_name);
            dateText = (TextView) child.findViewById(R.id.tv_image_date);
            sizeText = (TextView) child.findViewById(R.id.tv_image_size);
            image = (ImageView) child.findViewById(R.id.imgAlbum);
            selectIcon = (ImageView) child.findViewById(R.id.img_select);
            unselectIcon = (ImageView) child.findViewById(R.id.img_unselect);
        }
    }

    // Switches the album toolbar into selection mode and shows the selected count
    public void onLongPress() {
        // The header views are static fields of ViewAlbumActivity, so that activity must have set
        // them before any long press.
        ViewAlbumActivity.normalBar.setVisibility(View.GONE);
        ViewAlbumActivity.shareIcon.setVisibility(View.VISIBLE);
        ViewAlbumActivity.deleteIcon.setVisibility(View.VISIBLE);
        ViewAlbumActivity.searchBar.setVisibility(View.GONE);
        UiHelpers.tintImageView(activity, R.color.white, ViewAlbumActivity.themeIcon);
        UiHelpers.setRelativeLayoutColor(activity, R.color.themeColor, ViewAlbumActivity.headerLayout);
        StringBuilder builder = new StringBuilder();
        UiHelpers.setListSizeText(SelectionState.selectedPaths, builder, " Selected", ViewAlbumActivity.countText);
    }
}
