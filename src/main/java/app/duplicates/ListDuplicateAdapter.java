/*
 * Binds the files of one duplicate group as list rows. Each row gets a thumbnail chosen from the
 * path ending, the formatted size, the folder and a selected/unselected icon pair. Icon state at
 * bind time comes from the static DuplicateActivity.selectionMode flag, while taps on the whole
 * row go to a DuplicateSelectListener that toggles the path in SelectionState.selectedPaths. The
 * thumbnail rules match the grid adapter branch for branch, so changing them in only one adapter
 * leaves the two views showing different icons. View type equals position, so each position keeps
 * its own holders.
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
import android.widget.RelativeLayout;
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

public class ListDuplicateAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<MediaItem> files;

    public ListDuplicateAdapter(List<MediaItem> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View itemView = layoutInflater.inflate(R.layout.child_list_duplicate, parent, false);
        return new ListDuplicateViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ListDuplicateViewHolder duplicateViewHolder = (ListDuplicateViewHolder) holder;

        // imagePath holds a priority, not a path. All loads here run at low priority, and
        // ARGB_8888 is applied only to the Word icon and the APK fallbacks.
        Priority imagePath = Priority.LOW;
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;

        // Turning selectionMode on marks every row except the first as selected, so position 0,
        // one copy per group, always shows unselected.
        if (DuplicateActivity.selectionMode && position != 0) {
            duplicateViewHolder.unselectedIcon.setVisibility(View.GONE);
            duplicateViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            duplicateViewHolder.unselectedIcon.setVisibility(View.VISIBLE);
            duplicateViewHolder.selectedIcon.setVisibility(View.GONE);
        }


        final MediaItem item = files.get(position);

        RequestOptions options = new RequestOptions();
        // setClipToOutline clips the thumbnail to its view outline, so loaded images follow the
        // outline shape the layout gives that view.
        duplicateViewHolder.thumbnail.setClipToOutline(true);

        duplicateViewHolder.sizeText.setText(SelectionState.formatSize(item.size));
        duplicateViewHolder.folderText.setText(item.folder);

        // Tests run top to bottom and the first match wins. Word, Excel, PDF, PowerPoint and ZIP
        // endings are matched as written, the rest after lower-casing. So "notes.TXT" gets
        // ic_other through the text branch, while "deck.PPTX" gets ic_other through the final
        // else.
        if (item.path.endsWith(".docx") || item.path.endsWith(".doc")) {

            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            // skipMemoryCache(true) means a rebind is never served from Glide's memory cache.
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_word))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath).format(decodeFormat))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".xls") || item.path.endsWith(".xlsx")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_excel))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);

        } else if (item.path.endsWith(".pdf")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_pdf))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".ppt") || item.path.endsWith(".pptx")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_powerpoint))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".png") || item.path.toLowerCase().endsWith(".jpg") ||
                item.path.toLowerCase().endsWith(".jpeg")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            // Image files are loaded from their own path, so the row shows the picture itself.
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.endsWith(".zip")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.zip_btn))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".mp3")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.music_icon))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".apk")) {
            // APK files show the icon of the packaged app
            try {
                duplicateViewHolder.playIcon.setVisibility(View.GONE);
                String filePath = item.path;
                // Parsing the archive can fail in two ways. A null return leads to the generic
                // apps icon, and an exception is turned into the same icon by the catch.
                PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Both source fields point at the archive before loadIcon, so it reads
                    // resources from that file rather than from an installed location.
                    applicationInfo.sourceDir = filePath;
                    applicationInfo.publicSourceDir = filePath;
                    final Drawable icon = applicationInfo.loadIcon(activity.getPackageManager());
                    // The icon is set synchronously rather than through Glide, so its decode
                    // happens on the main thread while binding.
                    duplicateViewHolder.thumbnail.setImageDrawable(icon);
                } else {
                    Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.apps))
                            .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath).format(decodeFormat))
                            .into(duplicateViewHolder.thumbnail);
                }
            } catch (Exception ignored) {
                Glide.with(activity)
                        .load(activity.getResources().getDrawable(R.drawable.apps))
                        .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath).format(decodeFormat))
                        .into(duplicateViewHolder.thumbnail);
            }
        } else if (item.path.toLowerCase().endsWith(".txt") || item.path.toLowerCase().endsWith(".rtf")) {
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_other))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".mp4")) {
            // MP4 is the one type that shows the play badge. Its thumbnail is a frame Glide pulls
            // from the video file.
            duplicateViewHolder.playIcon.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(item.path)
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        } else {
            // Unmatched endings get the generic icon and no badge.
            duplicateViewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(activity.getResources().getDrawable(R.drawable.ic_other))
                    .apply(options.centerCrop().skipMemoryCache(true).priority(imagePath))
                    .into(duplicateViewHolder.thumbnail);
        }
        // The whole row layout takes the click, unlike the grid cell, where only the thumbnail
        // does. The listener receives the holder so it can flip this row's icons.
        duplicateViewHolder.itemLayout.setOnClickListener(new DuplicateSelectListener(this, duplicateViewHolder, item));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder made for one position is not rebound
        // to another.
        return position;
    }

    public class ListDuplicateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public TextView sizeText;
        public TextView folderText;
        public ImageView unselectedIcon;
        public ImageView selectedIcon;

        public RelativeLayout itemLayout;

        public ListDuplicateViewHolder(View itemView) {
            super(itemView);
            // The row area that receives taps is found once here, along with the six other views.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.listRL);
            thumbnail = (ImageView) itemView.findViewById(R.id.mImage);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_select);
            unselectedIcon = (ImageView) itemView.findViewById(R.id.img_unselect);
            sizeText = (TextView) itemView.findViewById(R.id.mSize);
            folderText = (TextView) itemView.findViewById(R.id.mFolder);
        }
    }


}
