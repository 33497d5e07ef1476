/*
 * Binds one row per date group: a header showing the group's date and a nested image list that
 * AlbumGridSetupTask fills. Each bind parses the group's date string, labels it Today, Yesterday
 * or a formatted date, and posts the grid setup to the UI thread. The header's selection icons are
 * decided by static flags shared with other adapters. These flags are applied in a fixed order, so
 * each later check overrides the earlier ones. The callback built in the constructor lets whoever
 * holds it request a full rebind of the date rows.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.callback.AppsCallback;
import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DateHeaderAdapter extends RecyclerView.Adapter {

    public List<DateGroup<MediaItem>> dates;
    public Activity activity;
    /**
     * When a row's position equals this value, its header shows the unselect icon and hides the
     * select icon. The value -1 matches no row.
     */
    public static int selectedIndex = -1;
    /**
     * When a row's position equals this value, its header shows the select icon. It is checked
     * after selectedIndex, so it wins when both match the same row.
     */
    public static int pendingIndex = -1;
    /**
     * When true, both header icons are hidden on every row, overriding each check before it.
     */
    public static boolean selectionEnded = false;
    public ImageGridAdapter imageAdapter;
    public ImageListAdapter imageListAdapter;
    public AppsCallback callback;

    public DateHeaderAdapter(List<DateGroup<MediaItem>> dates, Activity activity) {
        this.dates = dates;
        this.activity = activity;
        // onSelectionChanged rebinds every date row, which re-runs the header formatting and the
        // grid setup for each group.
        callback = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.date_layout, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder viewHolder = (DateViewHolder) holder;

        DateGroup date = dates.get(position);

        try {
            String myDate = date.date;
            // The stored date must match dd.MMM.yyyy, with month names parsed in the device's
            // default locale. If parsing fails, the header text is not set and a recycled holder
            // keeps its old label. The grid and icons below are still bound in that case.
            long millisecond = new SimpleDateFormat("dd.MMM.yyyy").parse(myDate).getTime();

            Calendar givenCalendar = Calendar.getInstance();
            givenCalendar.setTimeInMillis(millisecond); // epoch aka unix timestamp

            String result = "";

            Calendar cal = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            // Calendar rolls across year ends, so on a year's first day this holds the last day of
            // the prior year. That is why YEAR is compared along with DAY_OF_YEAR.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            // Both fields must match, since the same day number recurs every year.
            if (cal.get(Calendar.YEAR) == givenCalendar.get(Calendar.YEAR)
                    && cal.get(Calendar.DAY_OF_YEAR) == givenCalendar.get(Calendar.DAY_OF_YEAR)) {
                result = "Today ";
            } else if (yesterday.get(Calendar.YEAR) == givenCalendar.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == givenCalendar.get(Calendar.DAY_OF_YEAR)) {
                result = "Yesterday ";
            } else if (cal.get(Calendar.YEAR) == givenCalendar.get(Calendar.YEAR)) {
                result = DateFormat.format("dd MMM yyyy", givenCalendar).toString();
            } else {
                result = DateFormat.format("dd MMM yyyy", givenCalendar).toString();
            }
            viewHolder.dateText.setText(result);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The grid setup is queued on the UI thread. runOnUiThread runs it at once when the bind
        // is already on that thread.
        activity.runOnUiThread(new AlbumGridSetupTask(this, viewHolder, date, position));

        // Nested scrolling is off for the inner list, so scroll gestures are left to the outer
        // list.
        viewHolder.imagesList.setNestedScrollingEnabled(false);

        // Trace of the icon rules: with selectionLocked and showCheckboxes both true and no index
        // match, both icons end up visible. With selectionLocked true and showCheckboxes false,
        // only the select icon shows.
        if (SelectionState.selectionLocked) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }

        if (SelectionState.showCheckboxes) {
            viewHolder.unselectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }

        if (selectedIndex == position) {
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }

        if (pendingIndex == position) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }

        if (selectionEnded) {
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView imagesList;
        public TextView dateText;

        public ImageView selectIcon, unselectIcon;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateTv);
            imagesList = itemView.findViewById(R.id.rvImages);
            selectIcon = itemView.findViewById(R.id.img_select);
            unselectIcon = itemView.findViewById(R.id.img_unselect);
            RelativeLayout dateSelectRL = itemView.findViewById(R.id.dateSelectRL);
        }
    }


}
