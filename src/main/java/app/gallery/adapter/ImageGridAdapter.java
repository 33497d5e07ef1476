/*
 * Shows media items as a Glide-loaded image grid whose cells switch between open-on-tap and
 * selection behaviour. Selection is driven by static fields in SelectionState and
 * DateHeaderAdapter that other listeners change, so every bind reads them again. Each bind picks
 * the tap listener, shows or hides the two check icons and marks cells whose path is in
 * selectedPaths. Long presses go to ImageGridLongClickListener, which enters selection mode and
 * notifies the AppsCallback.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.AppsCallback;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageGridViewHolder> {

    public List<MediaItem> images;
    public Activity activity;
    public int columnCount;
    public AppsCallback listener;

    public ImageGridAdapter(List<MediaItem> images, Activity activity, int columnCount,AppsCallback listener){
        this.images = images;
        this.activity = activity;
        this.columnCount = columnCount;
        this.listener=listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position makes every cell its own view type. A holder is then reused only
        // for the same position, and a new one is created for each position seen for the first
        // time.
        return position;
    }

    @Override
    public void onBindViewHolder(ImageGridViewHolder holder, int position)
    {
        MediaItem image = images.get(position);
        BaseRequestOptions requestOptions = UiHelpers.setClipAndCreateState(holder.image,true);

        if(image.path.endsWith(".PNG") || image.path.endsWith(".png"))
            Glide.with(activity).load(image.path).apply(((RequestOptions)(requestOptions.centerCrop().skipMemoryCache(true)).priority(Priority.LOW)).format(DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        else
            Glide.with(activity).load(image.path).apply(requestOptions.centerCrop().skipMemoryCache(true).priority(Priority.LOW)).into(holder.image);

        // A locked selection also clears the global openOnClick flag, which affects every later
        // bind in any adapter that reads it, so the select listener is installed below.
        if(SelectionState.selectionLocked){
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick=false;
        }

        if(SelectionState.openOnClick){
            holder.itemView.setOnClickListener(new ImageOpenListener(this,image,position));
        }
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new AlbumImageSelectListener(this,image,holder));
        }

        holder.itemView.setOnLongClickListener(new ImageGridLongClickListener(this,holder,image));

        if(SelectionState.showCheckboxes){
            holder.unselectIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.unselectIcon.setVisibility(View.GONE);
        }

        // Both icons are reset first because holders can be rebound. A path found in selectedPaths
        // then shows the check and hides the empty box, found by a linear scan on each bind.
        holder.selectIcon.setVisibility(View.GONE);
        for(int i=0;i<SelectionState.selectedPaths.size();i++){
            if(SelectionState.selectedPaths.get(i).equals(image.path)){
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // Checked last, so an ended selection hides both icons whatever the steps above chose.
        if(DateHeaderAdapter.selectionEnded){
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);

        }

    }

    @Override
    public ImageGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =LayoutInflater.from(activity).inflate(R.layout.image_view,parent,false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            // each cell is a third of the screen width tall
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // For example, a 1080-pixel-wide display gives 360-pixel-tall cells, whatever
            // columnCount holds.
            layoutParams.height = display.getWidth()/3;
        }
        ImageGridViewHolder holder = new ImageGridViewHolder(v);
        return holder;
    }

    public class ImageGridViewHolder extends RecyclerView.ViewHolder {

        /**
         * image shows the thumbnail, and selectIcon and unselectIcon are the checked and empty
         * markers toggled during bind.
         */
        public ImageView image,selectIcon,unselectIcon;

        public ImageGridViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.mImage);
            selectIcon=view.findViewById(R.id.img_select);
            unselectIcon=view.findViewById(R.id.img_unselect);
        }
    }

    @Override
    public int getItemCount()
    {
        return images.size();
    }




}
