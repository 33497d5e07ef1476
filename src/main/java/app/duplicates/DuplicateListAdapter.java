/*
 * Renders file paths as list rows with a thumbnail or type icon, size text and a display name,
 * using the same suffix-to-image rules and Glide settings as DuplicateItemAdapter. Binding reads
 * the static SelectionState flags to choose between ListSelectClickListener and
 * VaultFolderItemClickListener for taps, and always attaches ItemLongClickListener for long
 * presses. Selection markers are rebuilt on each bind from SelectionState.selectedPaths and are
 * hidden when DuplicateItemAdapter.hideSelection is set, so both adapters follow one shared flag.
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

public class DuplicateListAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference; getItemCount reads its size live, so a caller that edits it
     * has to notify this adapter.
     */
    public List<String> paths;
    public Activity activity;

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ListViewHolder listViewHolder = (ListViewHolder) holder;
        com.bumptech.glide.load.DecodeFormat format = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.LOW;
        // No disk access happens until length() below, which yields 0 when the file is gone, so
        // the row then shows a zero size.
        final File file = new File(paths.get(position));
        listViewHolder.thumbnail.setClipToOutline(true);
        listViewHolder.sizeText.setText(SelectionState.formatSize(file.length()));
        String name;
        // Only the first dot of a hidden file's name is dropped for display, for example "..x.pdf"
        // becomes ".x.pdf"; suffix matching still sees the whole path.
        if (file.getName().startsWith(".")) {
            name = file.getName().substring(1);
        } else {
            name = file.getName();
        }
        // Sets the name text and returns fresh image-loading options
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setTextAndCreateState(listViewHolder.folderText, name);
        // The first matching suffix decides the image, so order matters. This check is a
        // case-sensitive String.endsWith on the path, while the image, .mp3, .apk, text and .mp4
        // checks use UiHelpers.fileEndsWith.
        if (file.getPath().endsWith(".docx") || file.getPath().endsWith(".doc")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            // Among the loads, only this one and the apps-icon fallbacks set the ARGB_8888 decode
            // format.
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_word)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(listViewHolder.thumbnail);
        } else if (file.getPath().endsWith(".xls") || file.getPath().endsWith(".xlsx")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_excel)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (file.getPath().endsWith(".pdf")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_pdf)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (file.getPath().endsWith(".ppt") || file.getPath().endsWith(".pptx")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_powerpoint)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".png") || UiHelpers.fileEndsWith(file, ".jpg") || UiHelpers.fileEndsWith(file, ".jpeg")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            // Image files load from their own path so the row shows the picture; with the memory
            // cache skipped, every rebind decodes it again.
            com.bumptech.glide.Glide.with(activity).load(file.getPath()).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (file.getPath().endsWith(".zip")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.zip_btn)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".mp3")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.music_icon)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".apk")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            // Show the archive's own icon; fall back to a generic one on failure
            try {
                String path = file.getPath();
                // This returns null for an archive that cannot be parsed. The generic apps icon is
                // then shown.
                PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Aiming both source fields at the archive path lets loadIcon resolve the icon
                    // from inside the archive.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    Drawable icon = appInfo.loadIcon(activity.getPackageManager());
                    // The icon is set directly, not through Glide, and the archive is parsed on
                    // the main thread during this bind.
                    listViewHolder.thumbnail.setImageDrawable(icon);
                } else {
                    com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.apps)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(listViewHolder.thumbnail);
                }
            } catch (Exception e) {
                // A thrown exception also falls back to the generic apps icon.
                com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.apps)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(format)).into(listViewHolder.thumbnail);
            }
        } else if (UiHelpers.fileEndsWith(file, ".txt") || UiHelpers.fileEndsWith(file, ".rtf")) {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else if (UiHelpers.fileEndsWith(file, ".mp4")) {
            // The play overlay is shown only here; each other branch sets it GONE so reused
            // holders don't keep it.
            listViewHolder.playIcon.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity).load(file.getPath()).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        } else {
            listViewHolder.playIcon.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_other)).apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority)).into(listViewHolder.thumbnail);
        }


        // A locked selection disables the row and clears the shared openOnClick flag, which
        // affects every later bind as well.
        if (SelectionState.selectionLocked) {
            listViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick) {
            // The tap target depends on openOnClick: ListSelectClickListener gets only the file,
            // while VaultFolderItemClickListener also gets the holder and the row is enabled
            // first.
            listViewHolder.itemView.setOnClickListener(new ListSelectClickListener(this, file));
        } else {
            listViewHolder.itemView.setEnabled(true);
            listViewHolder.itemView.setOnClickListener(new VaultFolderItemClickListener(this, file, listViewHolder));
        }
        // Attached on every bind regardless of mode, so a long press can start selection from any
        // state.
        listViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, listViewHolder, file));
        // Both markers are reset before the checks below, so a reused holder never carries an old
        // selection mark.
        listViewHolder.selectIcon.setVisibility(View.GONE);
        if (SelectionState.showCheckboxes) {
            listViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            listViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // Matches by exact path string across the whole shared list; with 5 selected paths each
        // bind makes 5 comparisons.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(file.getPath())) {
                listViewHolder.selectIcon.setVisibility(View.VISIBLE);
                listViewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }
        // Reads the static flag owned by DuplicateItemAdapter and runs last, so it hides markers
        // even for selected rows.
        if (DuplicateItemAdapter.hideSelection) {
            listViewHolder.selectIcon.setVisibility(View.GONE);
            listViewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.child_list_duplicate, parent, false);
        ListViewHolder viewHolder = new ListViewHolder(view);
        return viewHolder;
    }

    public DuplicateListAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps a separate holder pool per position.
        return position;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, playIcon, selectIcon, unselectIcon;
        public TextView sizeText, folderText;

        public ListViewHolder(@NonNull View itemView) {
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
