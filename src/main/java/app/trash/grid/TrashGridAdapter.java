/*
 * Binds a list of MediaItem files into grid cells, each showing the item's name, a picture chosen
 * from the path's extension, a play mark for .mp4 files, and select or unselect marks.
 * GridViewHolder looks up a cell's views once, and onBindViewHolder then sets each view's state on
 * every bind. Binding reads shared flags from SelectionState and TrashAdapter.selectionEnded, so
 * those must be set before the adapter is notified for a change to show in the cells.
 */
package app.trash.grid;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class TrashGridAdapter extends RecyclerView.Adapter<TrashGridAdapter.GridViewHolder> {

    /**
     * The context used to inflate cells, start Glide requests, and read drawables and the package
     * manager.
     */
    public Activity activity;
    /**
     * Kept by reference, not copied, so getItemCount and binding see a caller's later changes; the
     * caller must notify the adapter after changing it.
     */
    public ArrayList<MediaItem> audio;

    public TrashGridAdapter(ArrayList<MediaItem> audio, Activity activity) {
        this.activity = activity;
        this.audio = audio;
    }

    @NonNull
    @Override
    public TrashGridAdapter.GridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.trash_grid_layout, viewGroup, false);
        return new TrashGridAdapter.GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrashGridAdapter.GridViewHolder gridViewHolder, int i) {
        MediaItem image = audio.get(i);
        // Clips the image to the view's outline, so a shaped background also shapes the thumbnail.
        gridViewHolder.albumImage.setClipToOutline(true);
        String urlToLoad = image.path;
        // A new options object on each bind; every branch adds centerCrop, skips Glide's memory
        // cache and runs at low priority.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        // The title is the item's name, as in the list: a trashed file's name lacks its ".trashed-" prefix.
        gridViewHolder.titleText.setText(image.name);
        // Branches are tested top to bottom and the first match wins. The zip test compares case
        // as written, while the other tests lower-case
        // the path first. Every branch sets playerIcon's visibility because holders keep their
        // previous state.
        if (image.path.toLowerCase().endsWith(".docx") || image.path.toLowerCase().endsWith(".doc")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            // The document, sheet, slide, archive, audio and fallback branches load a bundled
            // drawable, so the file itself is not read for them.
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_word))
                    .apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)
                            .format(DecodeFormat.PREFER_ARGB_8888))
                    .into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".xls") || image.path.toLowerCase().endsWith(".xlsx")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_excel)).apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".pdf")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_pdf)).apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".ppt") || image.path.toLowerCase().endsWith(".pptx")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_powerpoint)).apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".png") ||
                image.path.toLowerCase().endsWith(".jpg") ||
                image.path.toLowerCase().endsWith(".jpeg")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            // Images, and .mp4 files below, pass the path to Glide, which decodes the file itself
            // for the thumbnail.
            Glide.with(activity)
                    .load(image.path).apply(requestOptions.centerCrop().skipMemoryCache(true)
                    .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.endsWith(".zip")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.zip_btn)).apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".mp3")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.music_icon))
                    .apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        } else if (image.path.toLowerCase().endsWith(".apk")) {
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            try {
                String path = image.path;
                // GET_ACTIVITIES also parses the archive's activities; only applicationInfo is
                // used here.
                PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if(packageInfo != null){
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // An archive that is not installed has no source paths set, so both point at
                    // the file for loadIcon to read the icon from it.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    Drawable icon = appInfo.loadIcon(activity.getPackageManager());
                    gridViewHolder.albumImage.setImageDrawable(icon);
                }
            } catch (Exception e) {
                // Any exception while parsing the archive or loading its icon falls back to the
                // generic apps drawable.
                Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.apps))
                        .apply(requestOptions.centerCrop().skipMemoryCache(true)
                                .priority(Priority.LOW)
                                .format(DecodeFormat.PREFER_ARGB_8888)).into(gridViewHolder.albumImage);
            }
        } else if (!image.path.toLowerCase().endsWith(".txt") &&
                !image.path.toLowerCase().endsWith(".rtf") && image.path.toLowerCase().endsWith(".mp4")) {
            // Only this branch shows the play mark over the picture.
            gridViewHolder.playerIcon.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(image.path)
                    .apply(requestOptions.centerCrop()
                            .skipMemoryCache(true)
                            .priority(Priority.LOW))
                    .into(gridViewHolder.albumImage);
        } else {
            // Any path not matched above, such as .txt or .rtf, gets the generic icon.
            gridViewHolder.playerIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other))
                    .apply(requestOptions.centerCrop().skipMemoryCache(true)
                            .priority(Priority.LOW)).into(gridViewHolder.albumImage);
        }

        // This writes the shared openOnClick flag, so it affects every bind that follows, not
        // just this row.
        if (SelectionState.selectionLocked) {
            gridViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick) {
            // With openOnClick set, every row shares one listener instance; otherwise each bind
            // builds a new listener tied to this item and holder.
            gridViewHolder.itemView.setOnClickListener(IgnoreClickListenerB.INSTANCE);
        } else {
            gridViewHolder.itemView.setEnabled(true);

            gridViewHolder.itemView.setOnClickListener(new ToggleSelectClickListenerB(this, image ,gridViewHolder));
        }

        // Rebuilt on every bind, so the listener refers to the item now at this position.
        gridViewHolder.itemView.setOnLongClickListener(new LongPressSelectListenerB(this, gridViewHolder ,image));

        // Set the default marks first. A matching selected path overrides them below, and
        // selectionEnded hides both last, so these three steps must keep this order.
        gridViewHolder.selectImage.setVisibility(View.GONE);
        if (SelectionState.showCheckboxes) {
            gridViewHolder.unselectImage.setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.unselectImage.setVisibility(View.GONE);
        }

        // Scans the whole selection on each bind using exact string equality; a path listed twice
        // only sets the same marks again.
        for (int m = 0; m < SelectionState.selectedPaths.size(); m++) {
            if (SelectionState.selectedPaths.get(m).equals(image.path)) {
                gridViewHolder.selectImage.setVisibility(View.VISIBLE);
                gridViewHolder.unselectImage.setVisibility(View.GONE);
            }
        }

        // Read from TrashAdapter, so when selection has ended there, both marks are hidden here
        // whatever the checkbox and selection state.
        if (TrashAdapter.selectionEnded) {
            gridViewHolder.selectImage.setVisibility(View.GONE);
            gridViewHolder.unselectImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and creates a new one for each new position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so its size must match what the adapter was last told.
        return audio.size();
    }

    /**
     * Finds each view once per holder; if an id is missing from trash_grid_layout, findViewById
     * returns null for that field.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView albumImage, selectImage, unselectImage, playerIcon;
        public TextView titleText;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            albumImage = itemView.findViewById(R.id.imgAlbum);
            selectImage = itemView.findViewById(R.id.img_select);
            unselectImage = itemView.findViewById(R.id.img_unselect);
            titleText = itemView.findViewById(R.id.tv_album);
            playerIcon = itemView.findViewById(R.id.player);
        }
    }
}
