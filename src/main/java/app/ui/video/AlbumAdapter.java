package app.ui.video;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Lists date groups as albums. Each cell shows the group title, its item count in brackets and the
 * first item's image as the cover.
 */
public class AlbumAdapter extends RecyclerView.Adapter {
    public List<DateGroup<MediaItem>> items;
    public Activity activity;

    public AlbumAdapter(List<DateGroup<MediaItem>> items, Activity activity) {
        new SparseArray<>();
        this.items = items;
        this.activity = activity;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public TextView countText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mImage);
            nameText = itemView.findViewById(R.id.tv_album);
            countText = itemView.findViewById(R.id.tv_album_count);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_album, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            WindowManager mgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Height is screen width divided by the shared column count, e.g. 1080 / 3 = 360 px. A
            // column count of zero would throw on the integer division.
            layoutParams.height = mgr.getDefaultDisplay().getWidth() / SelectionState.gridColumns;
        }


        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder h = (AlbumViewHolder) holder;
        d.c.a.f_2 pri = d.c.a.f_2.LOW;
        DateGroup<MediaItem> item = items.get(position);

        h.nameText.setText(item.name);
        UiHelpers.setListSizeTextFromList(item.items, UiHelpers.newBuilderFrom("("), ")", h.countText);
        // The cover comes from the first item, so every group must hold at least one.
        MediaItem m = item.items.get(0);
        d.c.a.q.a_2 options = UiHelpers.setClipAndCreateState(h.image, true);
        d.c.a.h_2 req;
        d.c.a.q.a_2 appliedOptions;
        // Only paths ending exactly in ".png" or ".PNG" take the branch that adds
        // PREFER_ARGB_8888. Mixed case such as ".Png" takes the other branch.
        if (m.path.endsWith(".PNG") || m.path.endsWith(".png")) {
            req = d.c.a.b_2.d(activity).p(m.path);
            appliedOptions = ((d.c.a.q.f_2) ((d.c.a.q.f_2) options.b()).o(true).k(pri)).f(d.c.a.m.b_2.PREFER_ARGB_8888);
        } else {
            req = d.c.a.b_2.d(activity).p(m.path);
            appliedOptions = ((d.c.a.q.f_2) ((d.c.a.q.f_2) options.b()).o(true)).k(pri);
        }
        req.a(appliedOptions).z(h.image);
        // The listener is replaced on every bind so a recycled cell opens the group it now shows.
        h.itemView.setOnClickListener(new OpenAlbumListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
