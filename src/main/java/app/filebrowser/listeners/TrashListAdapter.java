/*
 * Binds trash items as list rows showing name, formatted size, date and a thumbnail chosen by file
 * extension, in the same order of checks as the grid adapter. The static selectionMode flag is
 * shared by every instance and read by TrashGridAdapter as well. The long-click listeners clear
 * it, and while it is true every row hides its select icons. Each bind reads SelectionState to
 * decide whether a tap goes to ListSelectListener or GridItemSelectListener, and whether the row
 * shows as checked. Because rows are recycled across positions, every bind resets the icon
 * visibility it uses instead of relying on the holder's previous state.
 */
package app.filebrowser.listeners;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.ArrayList;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

public class TrashListAdapter extends RecyclerView.Adapter {
    public String path, label;
    /**
     * This is static, so it is shared across all adapter instances. Setting it to true hides the
     * select and unselect icons in both this adapter and TrashGridAdapter on their next bind.
     */
    public static boolean selectionMode;
    public Activity activity;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();

    public TrashListAdapter(ArrayList<MediaItem> items, Activity activity) {
        this.activity = activity;
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.trash_layout, parent, false);
        return new ListViewHolder(itemLayoutView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewHolder viewHolder = (ListViewHolder) holder;
        Priority priority = Priority.LOW;
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        MediaItem item = items.get(position);
        viewHolder.nameText.setText(item.name);
        viewHolder.thumbnail.setClipToOutline(true);


        // The byte count is turned into display text by SelectionState.formatSize.
        viewHolder.sizeText.setText(SelectionState.formatSize(item.size));

        // sets the date text and returns the base request options
        BaseRequestOptions options = UiHelpers.setTextAndCreateState(viewHolder.dateText,item.dateAdded);



        // choose the thumbnail by file extension
        if (item.path.toLowerCase().endsWith(".docx") || item.path.toLowerCase().endsWith(".doc")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_word)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".xls") || item.path.toLowerCase().endsWith(".xlsx")) {
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_excel)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".pdf")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_pdf)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".ppt") || item.path.toLowerCase().endsWith(".pptx")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_powerpoint)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".png") || item.path.toLowerCase().endsWith(".jpg") || item.path.toLowerCase().endsWith(".jpeg")){
            viewHolder.playIcon.setVisibility(View.GONE);
            // Images load the file itself through Glide; other document types use fixed drawables.
            Glide.with(activity).load(item.path).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        } else if (item.path.endsWith(".zip")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.zip_btn)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        } else if (item.path.toLowerCase().endsWith(".mp3")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.music_icon)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".apk")){
            viewHolder.playIcon.setVisibility(View.GONE);
            try {
                String apkFilePath = item.path;
                final PackageManager pm = activity.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    appInfo.sourceDir = apkFilePath;
                    appInfo.publicSourceDir = apkFilePath;
                    final Drawable icon = appInfo.loadIcon(pm);
                    // Clearing cancels any Glide load still bound to this recycled view, so it
                    // cannot overwrite the APK icon set next.
                    Glide.with(activity).clear(viewHolder.thumbnail);
                    viewHolder.thumbnail.setImageDrawable(icon);
                } else {
                    Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.apps)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat)).into(viewHolder.thumbnail);
                }
            } catch (Exception e) {
                Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.apps)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat)).into(viewHolder.thumbnail);
            }
        }else if (item.path.toLowerCase().endsWith(".txt")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".rtf")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".mp4")){
            // The play overlay appears only for .mp4 rows, and Glide draws a frame from the video
            // file.
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.path).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else {
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }
        // This clears the shared openOnClick flag, which affects this bind and every bind after
        // it.
        if (SelectionState.selectionLocked){
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        if (SelectionState.openOnClick){
            // When openOnClick is true a tap goes to ListSelectListener with the item; otherwise
            // GridItemSelectListener gets the tap along with this holder.
            holder.itemView.setOnClickListener(new ListSelectListener(this,item));
        }else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new GridItemSelectListener(this,item,viewHolder));
        }
        viewHolder.itemView.setOnLongClickListener(new ListLongClickListener(this,viewHolder,item));
        if (SelectionState.showCheckboxes){
            viewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
        // The holder may have been used for a selected row before, so the checked icon is hidden
        // first and shown again only if this path is in the selection.
        viewHolder.selectIcon.setVisibility(View.GONE);
        for (int i=0;i<SelectionState.selectedPaths.size();i++){
            if (SelectionState.selectedPaths.get(i).equals(item.path)){
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                viewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // This runs last, so a true selectionMode wins over the checkbox and selection state set
        // above.
        if (selectionMode){
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once from trash_layout.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail, selectIcon, unselectIcon,playIcon;
        public TextView nameText, dateText, sizeText;

        public ListViewHolder(@NonNull View itemView){
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_image_name);
            this.dateText = itemView.findViewById(R.id.tv_image_date);
            this.sizeText = itemView.findViewById(R.id.tv_image_size);
            this.thumbnail = itemView.findViewById(R.id.imgAlbum);
            this.selectIcon = itemView.findViewById(R.id.img_select);
            this.unselectIcon = itemView.findViewById(R.id.img_unselect);
            this.playIcon = itemView.findViewById(R.id.player);
        }
    }
}
