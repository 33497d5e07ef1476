package app.files.manager.local.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.files.manager.local.ui.adapters.listeners.ItemClickListener;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/** A strip of thumbnails of the files of one clean category; a tap goes to the listener. */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
    public Activity activity;
    public List<MediaItem> files;
    public ItemClickListener listener;

    public PreviewAdapter(List<MediaItem> files, Activity activity, ItemClickListener listener) {
        this.files = files;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_clean_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, int position) {
        Glide.with(activity)
                .load(files.get(position).path)
                .apply(new RequestOptions().centerCrop().error(R.drawable.ic_other))
                .into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.previewImage);
        }
    }
}
