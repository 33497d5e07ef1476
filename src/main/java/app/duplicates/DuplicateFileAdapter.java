/*
 * Fills the grid cells for the files of one duplicate group. Each cell gets a thumbnail picked
 * from the file's path ending, the formatted size, the folder name and a pair of
 * selected/unselected icons. The icons follow the static DuplicateActivity.selectionMode flag. A
 * tap on the thumbnail goes to a DuplicateItemClickListener with this adapter, the holder and the
 * item. getItemViewType returns the position, so every position has its own view type and
 * RecyclerView does not reuse one position's holder for another.
 */
package app.duplicates;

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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.DuplicateActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateFileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<MediaItem> files;

    public DuplicateFileAdapter(List<MediaItem> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View itemView = layoutInflater.inflate(R.layout.child_item_duplicate, parent, false);
        return new DuplicateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DuplicateViewHolder duplicateViewHolder = (DuplicateViewHolder) holder;

        RequestOptions options = new RequestOptions();

        // Every Glide request below loads at low priority. The ARGB_8888 format is applied only in
        // the Word branch and the APK fallback branches.
        Priority imagepath = Priority.LOW;
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;

        // In selection mode every copy except the first is shown as selected, so position 0 always
        // appears unselected. With three copies, positions 1 and 2 show the selected icon. Only
        // the icons change here; this method adds nothing to SelectionState.selectedPaths.
        if (DuplicateActivity.selectionMode && position != 0) {
            duplicateViewHolder.unselectedIcon.setVisibility(View.GONE);
            duplicateViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            duplicateViewHolder.unselectedIcon.setVisibility(View.VISIBLE);
            duplicateViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        final MediaItem item = files.get(position);
        duplicateViewHolder.thumbnail.setClipToOutline(true);
        duplicateViewHolder.sizeText.setText(SelectionState.formatSize(item.size));
        duplicateViewHolder.folderText.setText(item.folder);

        // The first matching ending wins. The Word, Excel, PDF, PowerPoint and ZIP tests are
        // case-sensitive, while the image, audio, APK, text and video tests lower-case the path
        // first. So "A.JPG" gets its own picture, but "A.PDF" falls through to the generic
        // ic_other icon.
        if (item.path.endsWith(".docx") || item.path.endsWith(".doc")) {

            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            // skipMemoryCache(true) keeps these loads out of Glide's memory cache, so a rebind
            // cannot be served from memory.
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_word))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath).format(decodeFormat))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".xls") || item.path.endsWith(".xlsx")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_excel))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);

        } else if (item.path.endsWith(".pdf")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_pdf))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".ppt") || item.path.endsWith(".pptx")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_powerpoint))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".png") || item.path.toLowerCase().endsWith(".jpg") ||
                item.path.toLowerCase().endsWith(".jpeg")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            // Images load straight from their path, so the picture itself becomes the thumbnail.
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".zip")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.zip_btn))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".mp3")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.music_icon))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".apk")) {
            // APK files show the icon of the packaged app
            try {
                // The play icon is hidden before parsing starts, so the cell stays without it even
                // when the catch branch runs.
                duplicateViewHolder.playIcon.setVisibility(View.GONE);
                String filePath = item.path;
                // Reads the package info out of the archive file. It returns null when the file
                // cannot be parsed as a package, and that case leads to the generic apps icon.
                PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Both source fields point at the archive, so loadIcon reads the icon from
                    // that file rather than from an installed location.
                    applicationInfo.sourceDir = filePath;
                    applicationInfo.publicSourceDir = filePath;
                    final Drawable icon = applicationInfo.loadIcon(activity.getPackageManager());
                    // The icon is set directly rather than through Glide, so it is loaded on the
                    // main thread during the bind.
                    duplicateViewHolder.thumbnail.setImageDrawable(icon);
                } else {
                    Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.apps))
                            .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath).format(decodeFormat))
                            .into(duplicateViewHolder.thumbnail);
                }
            } catch (Exception ignored) {
                // Any exception while parsing or loading falls back to the same generic apps icon
                // as the null case.
                Glide.with(activity)
                        .load(activity.getResources().getDrawable(R.drawable.apps))
                        .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath).format(decodeFormat))
                        .into(duplicateViewHolder.thumbnail);
            }
        } else if (item.path.toLowerCase().endsWith(".txt") || item.path.toLowerCase().endsWith(".rtf")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_other))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".mp4")) {
            // Only MP4 files show the play badge. Glide takes the thumbnail from a frame of the
            // local video.
            duplicateViewHolder.playIcon.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        } else {
            // Any path matched by none of the tests above gets the generic ic_other icon with no
            // play badge.
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_other))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagepath))
                    .into(duplicateViewHolder.thumbnail);
        }

        // Only the thumbnail takes clicks, not the whole cell. The listener gets this adapter, the
        // holder and the bound item.
        duplicateViewHolder.thumbnail.setOnClickListener(new DuplicateItemClickListener(this, duplicateViewHolder, item));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a view type of its own. onCreateViewHolder ignores
        // the type and always inflates the same layout, so in effect holders are kept per position
        // instead of being shared.
        return position;
    }

    public class DuplicateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public TextView sizeText;
        public TextView folderText;
        public ImageView unselectedIcon;
        public ImageView selectedIcon;

        public DuplicateViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding never searches the layout.
            thumbnail = (ImageView) itemView.findViewById(R.id.mImage);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_select);
            unselectedIcon = (ImageView) itemView.findViewById(R.id.img_unselect);
            sizeText = (TextView) itemView.findViewById(R.id.mSize);
            folderText = (TextView) itemView.findViewById(R.id.mFolder);
        }
    }
}
