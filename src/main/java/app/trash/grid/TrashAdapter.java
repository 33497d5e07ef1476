/*
 * Binds trashed MediaItems into RecyclerView rows showing name, formatted size, date and a
 * thumbnail picked by file extension and loaded through Glide. Selection mode lives outside the
 * adapter, in SelectionState and the static selectionEnded flag: the long-press and toggle
 * listeners attached here change those flags and call notifyDataSetChanged, and each bind reads
 * them again to choose the row's click listener and which check image shows. A row reflects a mode
 * change only after it is rebound.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class TrashAdapter extends RecyclerView.Adapter {
    public ArrayList<MediaItem> items = new ArrayList<>();
    public Activity activity;

    public TrashAdapter(ArrayList<MediaItem> items, Activity activity) {
        this.activity = activity;
        // Keeps the caller's list by reference, so later changes to it appear once the adapter is
        // notified; the empty list from the field initializer is dropped.
        this.items = items;
    }

    /**
     * Static, so shared by every adapter instance and written by the grid listeners too; when
     * true, bind hides both check images on every row. Defaults to false.
     */
    public static boolean selectionEnded;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TrashViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView date;
        public TextView size;
        public ImageView thumbnail;
        public ImageView checkSelected;
        public ImageView checkUnselected;
        public ImageView playIcon;

        public TrashViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_image_name);
            date = (TextView) view.findViewById(R.id.tv_image_date);
            size = (TextView) view.findViewById(R.id.tv_image_size);
            thumbnail = (ImageView) view.findViewById(R.id.imgAlbum);
            checkSelected = (ImageView) view.findViewById(R.id.img_select);
            checkUnselected = (ImageView) view.findViewById(R.id.img_unselect);
            playIcon = (ImageView) view.findViewById(R.id.player);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses trash_layout whatever the viewType; attachToRoot is false because
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.trash_layout, parent, false);
        return new TrashViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TrashViewHolder holder = (TrashViewHolder) viewHolder;
        com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
        com.bumptech.glide.Priority priority = com.bumptech.glide.Priority.LOW;
        MediaItem item = items.get(position);

        holder.name.setText(item.name);
        holder.thumbnail.setClipToOutline(true);
        holder.size.setText(SelectionState.formatSize(item.size));
        // The returned options are the base of the thumbnail request, later cast to RequestOptions
        // and given centerCrop and cache settings.
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setTextAndCreateState(holder.date, item.dateAdded);

        com.bumptech.glide.RequestBuilder requestBuilder = null;
        // Word documents and the APK fallback icon are additionally loaded with a fixed decode format.
        boolean withDecodeFormat = false;

        // The zip check is case-sensitive; the others lowercase first. For example, "a.ZIP" misses
        // the zip branch and ends up with ic_other.
        if (item.path.toLowerCase().endsWith(".docx") || item.path.toLowerCase().endsWith(".doc")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_word));
            withDecodeFormat = true;
        } else if (item.path.toLowerCase().endsWith(".xls") || item.path.toLowerCase().endsWith(".xlsx")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_excel));
        } else if (item.path.toLowerCase().endsWith(".pdf")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_pdf));
        } else if (item.path.toLowerCase().endsWith(".ppt") || item.path.toLowerCase().endsWith(".pptx")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_powerpoint));
        } else if (item.path.toLowerCase().endsWith(".png") || item.path.toLowerCase().endsWith(".jpg") || item.path.toLowerCase().endsWith(".jpeg")) {
            // Photos load from the file itself, so the thumbnail is the picture rather than a type
            // icon.
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder =
                    com.bumptech.glide.Glide
                            .with(activity)
                            .load(item.path);
        } else if (item.path.endsWith(".zip")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.zip_btn));
        } else if (item.path.toLowerCase().endsWith(".mp3")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder = com.bumptech.glide.Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.music_icon));
        } else if (item.path.toLowerCase().endsWith(".apk")) {
            holder.playIcon.setVisibility(View.GONE);
            // Clearing cancels any Glide load still pending on this recycled view, so it cannot
            // later overwrite the app icon set directly.
            com.bumptech.glide.Glide.with(activity).clear(holder.thumbnail);
            // Show the icon of the packaged app; nothing is loaded through the image request here.
            try {
                String filePath = item.path;
                PackageInfo packageInfo = activity.getPackageManager().
                        getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                // When packageInfo is null nothing is set and requestBuilder stays null, so the
                // thumbnail stays cleared.
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // The archive is parsed, not installed, so both source dirs are pointed at the
                    // file for loadIcon to read the APK's own resources.
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;
                    Drawable icon = appInfo.loadIcon(activity.getPackageManager());
                    holder.thumbnail.setImageDrawable(icon);
                }
            } catch (Exception ex) {
                requestBuilder =
                        com.bumptech.glide.Glide
                                .with(activity)
                                .load(activity.getResources().getDrawable(R.drawable.apps));
                withDecodeFormat = true;
            }
        } else if (item.path.toLowerCase().endsWith(".txt") || item.path.toLowerCase().endsWith(".rtf") || !item.path.toLowerCase().endsWith(".mp4")) {
            holder.playIcon.setVisibility(View.GONE);
            requestBuilder =
                    com.bumptech.glide.Glide
                            .with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.ic_other));
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            requestBuilder =
                    com.bumptech.glide.Glide
                            .with(activity)
                            .load(item.path);
        }
        // Only the APK branch leaves requestBuilder null, so a directly set app icon is not
        // replaced.
        if (requestBuilder != null) {
            if (withDecodeFormat) {
                // Every thumbnail loads at LOW priority and skips Glide's memory cache, so each
                // bind decodes again.
                requestBuilder.apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority).format(decodeFormat))
                              .into(holder.thumbnail);
            } else {
                requestBuilder.apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(priority))
                              .into(holder.thumbnail);
            }
        }

        // openOnClick is reset here, so the branch below installs the toggle listener for this
        // row.
        if (SelectionState.selectionLocked) {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // Normal mode gives taps to the shared no-op listener; selection mode re-enables the row,
        // undoing the long-press disable, and attaches a new toggle listener for this item and
        // holder.
        if (SelectionState.openOnClick)
            holder.itemView.setOnClickListener(IgnoreClickListener.INSTANCE);
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new ToggleSelectClickListener(this, item, holder));
        }
        // The long-press listener is attached in every mode, so a long press during selection also
        // selects the row.
        holder.itemView.setOnLongClickListener(new LongPressSelectListener(this, holder,  item));
        // In checkbox mode each row starts with the empty check image; the loop below switches
        // selected rows over.
        if (SelectionState.showCheckboxes)
            holder.checkUnselected.setVisibility(View.VISIBLE);
        else
            holder.checkUnselected.setVisibility(View.GONE);

        holder.checkSelected.setVisibility(View.GONE);
        // Linear scan per row: with selectedPaths holding /a.jpg, the row for /a.jpg shows the
        // filled check and hides the empty one, while other rows keep the default.
        for (int i = 0; i < SelectionState.selectedPaths.size(); i++) {
            if (SelectionState.selectedPaths.get(i).equals(item.path)) {
                holder.checkSelected.setVisibility(View.VISIBLE);
                holder.checkUnselected.setVisibility(View.GONE);
            }
        }
        // Applied last so it overrides both the showCheckboxes default and a selected match,
        // leaving no check image after selection mode ends.
        if (TrashAdapter.selectionEnded) {
            holder.checkSelected.setVisibility(View.GONE);
            holder.checkUnselected.setVisibility(View.GONE);
        }
    }

}
