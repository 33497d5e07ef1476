package app.ui.video;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.callback.AppsCallback;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The All tab's list: one row per date group (a day in one folder), each row holding the group's
 * videos as a grid or a list (AdapterSetupRunnable). Despite its name it is an adapter, not a
 * fragment.
 */
public class BrowseFragment extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> groups;
    public Activity activity;
    /**
     * True hides the select icons of every video (no selection on screen); long press clears it,
     * and leaving selection sets it again.
     */
    public static boolean isBrowsing;
    public VideoGridAdapter gridAdapter;
    public VideoListAdapter listAdapter;
    public AppsCallback callback;

    public BrowseFragment(List<DateGroup<MediaItem>> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
        // A long press in any row redraws all rows, so every row shows its select icons.
        callback = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrowseViewHolder(LayoutInflater.from(activity).inflate(R.layout.video_date_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrowseViewHolder viewHolder = (BrowseViewHolder) holder;
        DateGroup<MediaItem> group = groups.get(position);
        // The group name is the "dd.MMM.yyyy" date the videos were added.
        try {
            Calendar given = Calendar.getInstance();
            given.setTime(new SimpleDateFormat("dd.MMM.yyyy", Locale.ENGLISH).parse(group.name));
            Calendar today = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(today, given)) {
                viewHolder.dateText.setText("Today");
            } else if (sameDay(yesterday, given)) {
                viewHolder.dateText.setText("Yesterday");
            } else {
                viewHolder.dateText.setText(DateFormat.format("dd MMM yyyy", given));
            }
        } catch (ParseException e) {
            viewHolder.dateText.setText(group.name);
        }
        activity.runOnUiThread(new AdapterSetupRunnable(this, viewHolder, group, position));
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public class BrowseViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public RecyclerView recyclerView;

        public BrowseViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateTv);
            recyclerView = itemView.findViewById(R.id.rvImages);
        }
    }
}
