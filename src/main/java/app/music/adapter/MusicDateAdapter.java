/*
 * Lists media items grouped by date, one row per group, with each row carrying a date heading, a
 * nested list and select icons. The heading is built by parsing the group's date string and
 * comparing it with today and yesterday. Filling the nested list is posted to the UI thread
 * through a separate runnable. Icon visibility is decided from the shared SelectionState flags and
 * from the static selectionMode flag, and grid and list adapters in this package also read that
 * flag.
 */
package app.music.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicDateAdapter extends RecyclerView.Adapter<MusicDateAdapter.DateViewHolder> {

    /**
     * Static, so it is shared by every instance. When true, both select icons are hidden in this
     * adapter and in the grid and list adapters.
     */
    public static boolean selectionMode;
    public MusicGridAdapter gridAdapter;
    public MusicListAdapter2 listAdapter;
    public List<DateGroup<MediaItem>> groups;
    public Activity activity;
    /**
     * Callback that redraws every date group when it is told the selection has changed, so the
     * group rows stay in step with their child lists.
     */
    public AppsCallback refreshListener;

    public MusicDateAdapter(List<DateGroup<MediaItem>> groups, Activity context) {
        this.groups = groups;
        this.activity = context;
        // Redraws the date groups when a child list changes
        refreshListener = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.music_date_layout, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

        DateGroup<MediaItem> dateGroup = groups.get(position);
        try {
            String inputString = dateGroup.date;

            // The group date must match the dd.MMM.yyyy pattern, which uses dots as separators and
            // a short month name. If it does not match, parsing throws ParseException and the
            // catch block below handles it.
            long milliseconds = new SimpleDateFormat("dd.MMM.yyyy").parse(inputString).getTime();

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(milliseconds);

            String dateString = "";

            // The checks are made in order: same year and day of year as now gives "Today ", the
            // same as the day before gives "Yesterday ", and any other date is formatted as dd MMM
            // yyyy.
            Calendar c = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            if (c.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                dateString = "Today " ;
            } else if (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                dateString = "Yesterday ";
            } else if (c.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                dateString = DateFormat.format("dd MMM yyyy", cal).toString();
            } else {
                dateString = DateFormat.format("dd MMM yyyy", cal).toString();
            }
            holder.dateText.setText(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new SetLayoutRunnable(this, holder, dateGroup, position));

        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        holder.imageList.setNestedScrollingEnabled(false);

        // These visibility checks run in sequence, so a later check overrides an earlier one. For
        // example, if selectionLocked and showCheckboxes are both true, the unselect icon ends up
        // VISIBLE, and selectionMode, checked last, hides both icons.
        if (SelectionState.selectionLocked) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
        }

        if (SelectionState.showCheckboxes) {
            holder.unselectIcon.setVisibility(View.VISIBLE);

        } else {
            holder.unselectIcon.setVisibility(View.GONE);
        }

        if (-1 == position) {
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.VISIBLE);
        }

        if (-1 == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.unselectIcon.setVisibility(View.GONE);
        }

        if (selectionMode) {
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the views of one date row, looked up once per inflated view.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public RecyclerView imageList;
        public ImageView selectIcon, unselectIcon;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.dateTv);
            imageList = itemView.findViewById(R.id.rvImages);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.dateSelectRL);
        }
    }
}
