/*
 * Shows one Glide-loaded thumbnail per media item, without cropping, and reports taps on the image
 * back through an IndexCallback. Each bind attaches an ItemClickListener that carries the adapter
 * and the bound position, and that listener calls the callback's selectPosition with that index.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.IndexCallback;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class BottomItemAdapter extends RecyclerView.Adapter<BottomItemAdapter.BottomItemViewHolder>
{

    public static class BottomItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public BottomItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgImages);
        }
    }

    public final Activity activity;
    /**
     * Held by reference. getItemCount and binding read it directly, so size changes need a notify
     * call.
     */
    public List<MediaItem> images;
    public IndexCallback listener;

    public BottomItemAdapter(Activity activity,List<MediaItem> images, int columnCount, IndexCallback listener){
        this.activity = activity;
        this.images = images;
        LayoutInflater.from(activity);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BottomItemViewHolder holder, int position)
    {
        MediaItem image = images.get(position);
        BaseRequestOptions requestOptions = UiHelpers.setClipAndCreateState(holder.image, true);

        // Unlike the album adapters there is no centerCrop here, so the image view's own scale
        // type decides how the picture fits. PNG paths, matched only as .PNG or .png, also request
        // ARGB_8888 decoding.
        if(image.path.endsWith(".PNG") || image.path.endsWith(".png"))
            Glide.with(activity).load(image.path).apply(((RequestOptions)(requestOptions.skipMemoryCache(true)).priority(Priority.LOW)).format(DecodeFormat.PREFER_ARGB_8888)).into(holder.image);
        else
            Glide.with(activity).load(image.path).apply(requestOptions.skipMemoryCache(true).priority(Priority.LOW)).into(holder.image);

        // The listener sits on the image view, not on itemView, so only taps on the picture itself
        // are reported.
        holder.image.setOnClickListener(new ItemClickListener(this,position));
    }

    @Override
    public BottomItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = UiHelpers.inflateView(parent, R.layout.bottom_item, parent, false);
        BottomItemViewHolder holder = new BottomItemViewHolder(view);

        return holder;
    }


    @Override
    public int getItemCount()
    {
        return images.size();
    }
}
