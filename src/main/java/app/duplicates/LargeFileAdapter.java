package app.duplicates;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Files of LargeActivity, as grid cells or list rows after SelectionState.viewMode. A tap toggles the file in
 * this adapter's own selectedPaths (LargeSelectListener).
 */
public class LargeFileAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<MediaItem> files;
    public ArrayList<String> selectedPaths = new ArrayList<>();

    public LargeFileAdapter(List<MediaItem> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return SelectionState.viewMode == "Grid" ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.child_item_duplicate : R.layout.child_list_duplicate;
        return new LargeViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LargeViewHolder largeViewHolder = (LargeViewHolder) holder;
        MediaItem item = files.get(position);
        boolean selected = selectedPaths.contains(item.path);
        largeViewHolder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        largeViewHolder.unselectedIcon.setVisibility(selected ? View.GONE : View.VISIBLE);
        largeViewHolder.sizeText.setText(SelectionState.formatSize(item.size));
        largeViewHolder.nameText.setText(item.name);
        largeViewHolder.playIcon.setVisibility(item.path.toLowerCase().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        Glide.with(activity)
                .load(item.path)
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true).error(R.drawable.ic_other))
                .into(largeViewHolder.thumbnail);
        largeViewHolder.itemView.setOnClickListener(new LargeSelectListener(this, largeViewHolder, item));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class LargeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;
        public TextView sizeText;
        public TextView nameText;
        public ImageView unselectedIcon;
        public ImageView selectedIcon;

        public LargeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.mImage);
            playIcon = itemView.findViewById(R.id.img_play);
            selectedIcon = itemView.findViewById(R.id.img_select);
            unselectedIcon = itemView.findViewById(R.id.img_unselect);
            sizeText = itemView.findViewById(R.id.mSize);
            nameText = itemView.findViewById(R.id.mFolder);
        }
    }
}
