/*
 * Binds one row per zip MediaItem, showing its name, dateAdded text and formatted size, and
 * chooses the row's tap action and selection icons from static SelectionState flags. When
 * openOnClick is true a tap gets OpenZipFromListListener; otherwise it gets
 * ToggleZipListSelectListener. A long press always gets ZipItemLongClickListener, which switches
 * those flags into selection mode and then calls selectionListener. Icon visibility is decided in
 * three steps: showCheckboxes first, then membership in selectedPaths, then
 * ZipDateAdapter.selectionHidden, and each step can override the one before.
 */
package app.zip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipFileAdapter extends RecyclerView.Adapter {
    public List<MediaItem> items;
    public Activity activity;
    public AppsCallback selectionListener;
    public String title;
    public String rootPath;

    public ZipFileAdapter(List<MediaItem> items, Activity activity, int viewType, AppsCallback index, String rootPath) {
        this.items = items;
        this.activity = activity;
        this.selectionListener = index;
        this.rootPath = rootPath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_zip_list, parent, false);

        return new ZipFileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZipFileViewHolder vh= (ZipFileViewHolder) holder;
        MediaItem video=items.get(position);
        vh.nameText.setText(video.name);
        // Clips the album image to its outline, so its drawable stays inside the view's outline
        // shape.
        vh.imageAlbum.setClipToOutline(true);
        vh.dateText.setText(video.dateAdded);
        vh.sizeText.setText(SelectionState.formatSize(video.size));
        // Setting openOnClick false here changes the shared flag, so every later bind, in this
        // list and in any other list reading it, takes the selection branch below.
        if (SelectionState.selectionLocked) {
            vh.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        if (SelectionState.openOnClick) {
            vh.itemView.setOnClickListener(new OpenZipFromListListener(this, video));
        } else {
            // The row is enabled again because ZipItemLongClickListener disables the row it was
            // pressed on, and holders are reused for other items.
            vh.itemView.setEnabled(true);
            vh.itemView.setOnClickListener(new ToggleZipListSelectListener(this, video, vh));
        }
vh.itemView.setOnLongClickListener(new ZipItemLongClickListener(this, vh, video));
        if(SelectionState.showCheckboxes){
            vh.unselectedIcon.setVisibility(View.VISIBLE);
        }
        else{
            vh.unselectedIcon.setVisibility(View.GONE);
        }
        // Reset before the scan because holders are reused; without this, a tick from the
        // previously bound item would stay on this row.
        vh.selectedIcon.setVisibility(View.GONE);
        // A row is marked selected when its path equals an entry in selectedPaths. This is a
        // linear scan, so each bind costs time in proportion to the selection size.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            // Matching compares path strings, so the same path listed twice gives the same result
            // as listing it once.
            if (SelectionState.selectedPaths.get(i).equals(video.path)) {
                vh.selectedIcon.setVisibility(View.VISIBLE);
                vh.unselectedIcon.setVisibility(View.GONE);
            }

        }
        // Checked last, so while the flag is set it overrides both the checkbox flag and any
        // selection match above.
        if (ZipDateAdapter.selectionHidden){
            vh.selectedIcon.setVisibility(View.GONE);
            vh.unselectedIcon.setVisibility(View.GONE);
            }

    }

public class ZipFileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public ImageView imageAlbum;
        public ImageView selectedIcon;
    public ImageView unselectedIcon;
    public ZipFileViewHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.tv_image_name);
        dateText = itemView.findViewById(R.id.tv_image_date);
         sizeText = itemView.findViewById(R.id.tv_image_size);
        imageAlbum=itemView.findViewById(R.id.imgAlbum);
        selectedIcon=itemView.findViewById(R.id.img_select);
        unselectedIcon=itemView.findViewById(R.id.img_unselect);
    }
}

}
