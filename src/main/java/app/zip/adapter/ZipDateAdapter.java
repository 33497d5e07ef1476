/*
 * Shows a vertical list of date groups, each row heading one group with a day label above a nested
 * RecyclerView for that group's items. onBindViewHolder parses the group's date string, compares
 * it with the current day to pick "Today", "Yesterday" or a formatted date, then passes the
 * holder, group and position to an AdapterSetupTask through the activity's runOnUiThread. The
 * static selectionHidden flag is shared with ZipFileAdapter, and callback redraws every date row
 * when it is called.
 */
package app.zip.adapter;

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
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ZipDateAdapter extends RecyclerView.Adapter {
    public List<DateGroup<MediaItem>> dateGroups;
    public Activity activity;
    public AllZipAdapter imageAdapter;
    public ZipFileAdapter zipAdapter;
    /**
     * Static, so one value holds for every instance; ZipItemLongClickListener sets it false on a
     * long press, and while it is true ZipFileAdapter hides both selection icons on each row it
     * binds.
     */
    public static boolean selectionHidden;
    public AppsCallback callback;

    public ZipDateAdapter(List<DateGroup<MediaItem>> dateGroups, Activity activity) {
        this.dateGroups = dateGroups;
        this.activity = activity;
        // Calling onSelectionChanged rebinds every date row through notifyDataSetChanged.
        this.callback = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zip_date_layout, parent, false);
        return new DateViewHolder(view);
    }

@Override
    public int getItemCount() {
        return dateGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DateViewHolder holder = (DateViewHolder) viewHolder;
        DateGroup<MediaItem> group = dateGroups.get(position);

        try {
            String date = group.date;
            // group.date must match dd.MMM.yyyy in the device's default locale, since month names
            // are parsed by that locale; if it does not, the ParseException is caught, the label
            // keeps whatever text the reused holder last showed, and the nested list is still set
            // up below.
            SimpleDateFormat dateFormatFrom = new SimpleDateFormat("dd.MMM.yyyy");
            long milliSeconds = dateFormatFrom.parse(date).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);
            Calendar cal = Calendar.getInstance();
            // Cloned from now and stepped back one day; Calendar.add carries into the previous
            // year on the first day of a year, so the YEAR and DAY_OF_YEAR checks below still
            // match across the year boundary.
            Calendar yesterday = (Calendar) cal.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            String formattedDate;
            // Both fields must match, because day-of-year alone would also match the same day in
            // another year.
            if (cal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && cal.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                formattedDate = "Today ";
            } else if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                formattedDate = "Yesterday ";
            } else if (cal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                formattedDate = DateFormat.format("dd MMM yyyy", calendar).toString();
            } else {
                formattedDate = DateFormat.format("dd MMM yyyy", calendar).toString();
            }
            holder.dateText.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Binding runs on the main thread, so runOnUiThread runs this task at once rather than
        // later.
        activity.runOnUiThread(new AdapterSetupTask(this, holder, group, position));
        // Leaves scrolling to the outer date list, so the inner list does not scroll on its own.
        holder.imagesRecycler.setNestedScrollingEnabled(false);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

    public RecyclerView imagesRecycler;

        public DateViewHolder(View view) {
            super(view);

            dateText = view.findViewById(R.id.dateTv);
            imagesRecycler = view.findViewById(R.id.rvImages);
            ImageView selectImage=view.findViewById(R.id.img_select);
            ImageView unSelectImage=view.findViewById(R.id.img_unselect);
            RelativeLayout selectLayout=view.findViewById(R.id.dateSelectRL);
        }
    }
}
