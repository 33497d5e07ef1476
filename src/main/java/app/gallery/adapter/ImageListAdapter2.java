/*
 * Shows media items as list rows with a thumbnail, name, formatted size and date, and supports the
 * same tap-to-open and tap-to-select modes as the image grid. Each bind reads the static
 * SelectionState flags to choose between AlbumItemClickListener and AlbumSelectListener, and
 * attaches ImageLongPressListener for long presses. It sets the check icons from selectedPaths,
 * and ImageAdapter.hideSelection can hide both.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageListAdapter2 extends RecyclerView.Adapter<ImageListAdapter2.ImageViewHolder>{

    public int mode = 0;

    public Activity activity;
    public List<MediaItem> items;

    public ImageListAdapter2(List<MediaItem> items, Activity activity,int mode){
        this.items=items;
        this.activity=activity;
        this.mode=mode;

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image,selectIcon,unselectIcon;
        public TextView nameText,sizeText,dateText;


        public ImageViewHolder(View view){
            super(view);
            this.nameText = view.findViewById(R.id.tv_image_name);
            this.dateText = view.findViewById(R.id.tv_image_date);
            this.sizeText = view.findViewById(R.id.tv_image_size);
            this.image = view.findViewById(R.id.imgAlbum);
            this.selectIcon=view.findViewById(R.id.img_select);
            this.unselectIcon=view.findViewById(R.id.img_unselect);
        }
    }

    @Override
    public ImageListAdapter2.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =LayoutInflater.from(activity).inflate(R.layout.list_image_list,parent,false);
        ImageListAdapter2.ImageViewHolder holder = new ImageListAdapter2.ImageViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageListAdapter2.ImageViewHolder holder, int position)
    {

        MediaItem listItem = items.get(position);
        holder.nameText.setText(listItem.name);
        // Clipping to the outline makes the thumbnail follow the view's outline shape instead of
        // drawing past it.
        holder.image.setClipToOutline(true);
        holder.sizeText.setText( SelectionState.formatSize(listItem.size));


        // These options come from the helper that also receives the date view and dateAdded. Each
        // branch below adds center crop, no memory cache and low priority to them.
        BaseRequestOptions requestOptions = UiHelpers.setTextAndCreateState(holder.dateText,listItem.dateAdded);

        // Only the suffixes .PNG and .png request ARGB_8888 decoding. Other casing, such as .Png,
        // uses the default format.
        if(listItem.path.endsWith(".PNG") || listItem.path.endsWith(".png"))
            Glide.with(activity).load(listItem.path).apply(((RequestOptions)(requestOptions.centerCrop().skipMemoryCache(true)).priority(Priority.LOW)).format(DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        else
            Glide.with(activity).load(listItem.path).apply(requestOptions.centerCrop().skipMemoryCache(true).priority(Priority.LOW)).into(holder.image);

        // A locked selection forces openOnClick off globally, so the select branch below is taken
        // for this row and every later one.
        if(SelectionState.selectionLocked){
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick=false;
        }

        if(SelectionState.openOnClick){
            holder.itemView.setOnClickListener(new AlbumItemClickListener(this, listItem,  position));
        }
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new AlbumSelectListener(this, listItem, holder));
        }

        holder.itemView.setOnLongClickListener(new ImageLongPressListener(this,holder,listItem));

        // Without a per-position view type, holders are recycled across rows. So both icons and
        // both listeners are set on every bind to drop the previous row's state.
        if(SelectionState.showCheckboxes){
            holder.unselectIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.unselectIcon.setVisibility(View.GONE);
        }

        holder.selectIcon.setVisibility(View.GONE);
        for(int i=0;i<SelectionState.selectedPaths.size();i++){
            // A match shows the checked icon and hides the empty box. The scan is linear in the
            // number of selected paths.
            if(SelectionState.selectedPaths.get(i).equals(listItem.path)){
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // Applied last, so a set hideSelection flag overrides every visibility chosen above.
        if(ImageAdapter.hideSelection){
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
