/*
 * Binds trash items as grid cells that show a file name and a thumbnail picked by file extension.
 * Documents, archives, audio and text get fixed drawables. Images and .mp4 files are loaded from
 * their own path through Glide, and .apk files show the icon read from the archive. Each bind also
 * reads the shared SelectionState flags and TrashListAdapter.selectionMode to choose whether a tap
 * opens the file or selects it, and to show or hide the select and unselect icons.
 * GridLongClickListener changes those flags and calls notifyDataSetChanged, so a rebind is how the
 * grid enters selection mode.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;
import app.model.MediaItem;
import app.media.scan.SelectionState;

public class TrashGridAdapter extends RecyclerView.Adapter{
    public String path;
    public Activity activity;
    /**
     * The list is kept by reference, not copied, so the caller's changes appear after a notify
     * call.
     */
    public ArrayList<MediaItem> items;

    public TrashGridAdapter(ArrayList<MediaItem> items, Activity activity) {

        this.activity = activity;
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed for layout params.
        View itemLayoutView = LayoutInflater.from(activity).inflate(R.layout.trash_grid_layout, parent, false);
        return new GridViewHolder(itemLayoutView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridViewHolder viewHolder = (GridViewHolder) holder;
        // Every Glide request below uses low priority and skips the memory cache.
        Priority priority = Priority.LOW;
        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;
        MediaItem item = items.get(position);



        // Clips the thumbnail to its background outline, for example rounded corners.
        viewHolder.thumbnail.setClipToOutline(true);

        String path = item.path;
        RequestOptions options = new RequestOptions();
        // Shows the text after the last slash: "/sdcard/Movies/a.mp4" gives "a.mp4". A path with
        // no slash gives index -1 + 1 = 0, so the whole path is shown.
        viewHolder.albumName.setText(path.substring(item.path.lastIndexOf("/")+1));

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
            // Images use the file itself as the thumbnail source instead of a fixed drawable.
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
                // Reads package data from an APK file that is not installed.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing both source dirs at the archive lets loadIcon read the icon from
                    // the APK's own resources.
                    appInfo.sourceDir = apkFilePath;
                    appInfo.publicSourceDir = apkFilePath;
                    final Drawable icon = appInfo.loadIcon(pm);
                    viewHolder.thumbnail.setImageDrawable(icon);
                }
            } catch (Exception e) {
                // Any exception while reading the archive falls back to the generic apps drawable.
                Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.apps)).apply(options.centerCrop().skipMemoryCache(true).priority(priority).format(decodeFormat)).into(viewHolder.thumbnail);
            }
        }else if (item.path.toLowerCase().endsWith(".txt")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".rtf")){
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else if (item.path.toLowerCase().endsWith(".mp4")){
            // Only .mp4 shows the play overlay, and Glide draws a frame from the video path.
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.path).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }else {
            viewHolder.playIcon.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable( R.drawable.ic_other)).apply(options.centerCrop().skipMemoryCache(true).priority(priority)).into(viewHolder.thumbnail);
        }
        // This also clears the global openOnClick flag, so this bind and every later one attach
        // selection listeners until something sets it back.
        if (SelectionState.selectionLocked){
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        if (SelectionState.openOnClick){
            // When openOnClick is true a tap goes to OpenFileClickListener with the item and its
            // path; otherwise ListItemSelectListener gets the tap along with this holder.
            holder.itemView.setOnClickListener(new OpenFileClickListener(this,item,path));
        }else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new ListItemSelectListener(this,item,viewHolder));
        }
        viewHolder.itemView.setOnLongClickListener(new GridLongClickListener(this,viewHolder,item));
        // The unselect icon is the empty checkbox shown during multi-select.
        if (SelectionState.showCheckboxes){
            viewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
        // This is a linear scan of the shared selection per bind. A match shows the checked icon
        // and hides the empty one.
        for (int i=0;i<SelectionState.selectedPaths.size();i++){
            if (SelectionState.selectedPaths.get(i).equals(item.path)){
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                viewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // A true selectionMode overrides everything above and hides both icons.
        if (TrashListAdapter.selectionMode){
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for that
        // same position, and onCreateViewHolder runs once per position shown.
        return position;
    }
    /**
     * Holds the cell's views, looked up once from trash_grid_layout.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail,selectIcon,unselectIcon,playIcon;
        public TextView albumName;

        public GridViewHolder(@NonNull View itemView){
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgAlbum);
            this.selectIcon = itemView.findViewById(R.id.img_select);
            this.unselectIcon = itemView.findViewById(R.id.img_unselect);
            this.albumName = itemView.findViewById(R.id.tv_album);
            this.playIcon = itemView.findViewById(R.id.player);
        }
    }
}
