/*
 * Binds a list of file paths to item rows that show a thumbnail or type icon, a formatted size and
 * a display name, plus selection markers. Each bind picks the image by file suffix and loads it
 * through Glide at low priority without the memory cache. It then wires click and long-click
 * listeners chosen from the static flags in SelectionState. Selection markers come from scanning
 * SelectionState.selectedPaths, and the static hideSelection flag, which DuplicateListAdapter also
 * reads, hides both markers last.
 */
package app.duplicates;

import android.annotation.SuppressLint;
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

import java.io.File;
import java.util.List;

import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateItemAdapter extends RecyclerView.Adapter {
    /**
     * Row i shows the file at paths.get(i); the constructor stores the caller's list as is, so
     * changes to it must be followed by a notify call on this adapter.
     */
    public List<String> paths;
    public Activity activity;
    /**
     * Static, so one value is shared by every instance of this adapter and read by
     * DuplicateListAdapter too; ItemLongClickListener sets it back to false when selection starts.
     */
    public static boolean hideSelection = false;

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemviewHolder = (ItemViewHolder) holder;
        com.bumptech.glide.load.DecodeFormat format = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.LOW;
        // Building a File does not touch disk; File.length() returns 0 for a missing file, so a
        // path that no longer exists shows a zero size.
        final File file = new File(paths.get(position));
        itemviewHolder.thumbnail.setClipToOutline(true);
        itemviewHolder.sizeText.setText(SelectionState.formatSize(file.length()));
        String name;
        // A hidden file loses only its first dot for display, so ".cache.jpg" shows as
        // "cache.jpg"; the suffix checks below still use the full path.
        if (file.getName().startsWith(".")) {
            name = file.getName().substring(1);
        } else {
            name = file.getName();
        }
        // Sets the name text and returns fresh image-loading options
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setTextAndCreateState(itemviewHolder.folderText, name);
        // Branches are tried in order and the first matching suffix wins. This one uses
        // String.endsWith on the path, which is case sensitive, so "REPORT.DOCX" falls through;
        // several later branches go through UiHelpers.fileEndsWith instead.
        if (file.getPath().endsWith(".docx") || file.getPath().endsWith(".doc")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            // Only this branch and the apps-icon loads add .format(format); the other loads leave
            // the decode format unset.
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_word)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(itemviewHolder.thumbnail);
        } else if (file.getPath().endsWith(".xls") || file.getPath().endsWith(".xlsx")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_excel)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (file.getPath().endsWith(".pdf")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_pdf)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (file.getPath().endsWith(".ppt") || file.getPath().endsWith(".pptx")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_powerpoint)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".png") || UiHelpers.fileEndsWith(file, ".jpg") || UiHelpers.fileEndsWith(file, ".jpeg")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            // Images, and .mp4 files further down, load the file itself so Glide decodes a real
            // preview; skipMemoryCache(true) stops each rebind from reusing an in-memory bitmap.
            com.bumptech.glide.Glide.with(activity).load(file.getPath()).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (file.getPath().endsWith(".zip")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.zip_btn)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".mp3")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.music_icon)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".apk")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            // Show the archive's own icon; fall back to a generic one on failure
            try {
                String path = file.getPath();
                // This returns null for an archive that cannot be parsed. The generic apps icon is
                // then shown.
                PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing both source fields at the archive lets loadIcon read the icon from
                    // the archive's own resources.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    Drawable icon = appInfo.loadIcon(activity.getPackageManager());
                    // This path runs synchronously inside the bind, so archive parsing happens on
                    // the main thread each time the row is bound.
                    itemviewHolder.thumbnail.setImageDrawable(icon);
                } else {
                    com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.apps)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(itemviewHolder.thumbnail);
                }
            } catch (Exception e) {
                // A thrown exception also falls back to the generic apps icon.
                com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.apps)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(itemviewHolder.thumbnail);
            }
        } else if (UiHelpers.fileEndsWith(file, ".txt") || UiHelpers.fileEndsWith(file, ".rtf")) {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".mp4")) {
            // Only .mp4 rows show the play overlay; every other branch hides it so a reused holder
            // never keeps a stale overlay.
            itemviewHolder.playIcon.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity).load(file.getPath()).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        } else {
            itemviewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(itemviewHolder.thumbnail);
        }


        // Clearing the shared openOnClick flag here also changes the listener chosen for every row
        // bound afterwards, not only this one.
        if (SelectionState.selectionLocked) {
            itemviewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // When true, a tap goes to ItemSelectClickListener; otherwise the row is enabled and
        // VaultItemClickListener gets the holder as well as the file.
        if (SelectionState.openOnClick) {
            itemviewHolder.itemView.setOnClickListener(new ItemSelectClickListener(this, file));
        } else {
            itemviewHolder.itemView.setEnabled(true);
            itemviewHolder.itemView.setOnClickListener(new VaultItemClickListener(this, file, itemviewHolder));
        }
        itemviewHolder.itemView.setOnLongClickListener(new DuplicateItemLongClickListener(this, itemviewHolder, file));
        // Markers are reset on every bind before being recomputed, so a reused holder starts
        // unselected and the empty marker shows only while showCheckboxes is set.
        itemviewHolder.selectIcon.setVisibility(View.GONE);
        if (SelectionState.showCheckboxes) {
            itemviewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            itemviewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // A linear scan compares exact path strings; a match swaps the empty marker for the
        // selected one. With 3 selected paths each bind makes 3 comparisons, and a repeated entry
        // just sets the same visibility again.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(file.getPath())) {
                itemviewHolder.selectIcon.setVisibility(View.VISIBLE);
                itemviewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }
        // Applied last so it overrides both the checkbox flag and any match found above.
        if (hideSelection) {
            itemviewHolder.selectIcon.setVisibility(View.GONE);
            itemviewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.child_item_duplicate, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public DuplicateItemAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only reuses a
     * holder for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, playIcon, selectIcon, unselectIcon;
        public TextView sizeText, folderText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.img_play);
            sizeText = itemView.findViewById(R.id.mSize);
            folderText = itemView.findViewById(R.id.mFolder);
            thumbnail = itemView.findViewById(R.id.mImage);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
        }
    }
}
