/*
 * Shows media items grouped by day. Each outer row turns its group's date string into a Today,
 * Yesterday or day-month-year label, and it holds an inner RecyclerView backed by a new
 * DocListAdapter2 for that group's items. Every inner adapter gets the same AppsCallback, and its
 * onSelectionChanged rebinds every outer row, so a selection change in one group redraws all
 * groups. The select and unselect icons follow the static flags in SelectionState and
 * selectionDisabled, which DocLongClickListener clears when selection starts.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DateHeaderAdapter extends RecyclerView.Adapter {

    /**
     * One entry per outer row: position indexes this list directly, and its size is the item
     * count.
     */
    public List<DateGroup<MediaItem>> groups;
    public DocViewAdapter itemListener;
    public Activity activity;
    /**
     * Replaced on every bind, so it refers only to the inner adapter created most recently, not to
     * every group's adapter.
     */
    public DocListAdapter2 docAdapter;
    /**
     * Given to each inner adapter so that row listeners can make this outer list rebind.
     */
    public AppsCallback callback;
    /**
     * Static, so every instance shares it and DocListAdapter2 reads it too; when it is true, both
     * selection icons are hidden in header rows and in document rows.
     */
    public static boolean selectionDisabled;

    public DateHeaderAdapter(List<DateGroup<MediaItem>> groups, Activity activity) {
        this.groups = groups;
        this.activity = activity;
        // Rebinding the whole outer list also rebuilds every inner adapter, which is how selection
        // marks in the other groups get refreshed.
        callback = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.doc_date_layout, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateived = (DateViewHolder) holder;
        DateGroup<MediaItem> item = groups.get(position);
        try {
            // The group date must match dd.MMM.yyyy in the default locale, e.g. 05.Mar.2024. If
            // parsing fails, the ParseException is only logged, and the label keeps whatever text
            // an earlier bind left in this recycled holder.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MMM.yyyy");
            String da = item.date;
            Date date1 = sdf1.parse(da);

            Calendar calendar = Calendar.getInstance();
            long timeInMilliseconds = date1.getTime();
            calendar.setTimeInMillis(timeInMilliseconds);

            Calendar calendar11 = Calendar.getInstance();
            CharSequence date = null;

            // Day-of-year numbers are compared only when the years match. With now=120, split=119
            // the label is Yesterday, with now=120, split=120 it is Today, and any other gap falls
            // through to a formatted date.
            int now = calendar11.get(Calendar.DAY_OF_YEAR);
            int split = calendar.get(Calendar.DAY_OF_YEAR);
            boolean sameYear = calendar11.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);

            if (sameYear && now == split)
                date = "Today ";
            else if (sameYear && now - split == 1) {
                date = "Yesterday ";
            } else {
                // Both branches use the same pattern, which prints spaces where the parsed string
                // had dots, e.g. 05 Mar 2024.
                int year = calendar11.get(Calendar.YEAR);
                int monthOrder = calendar.get(Calendar.YEAR);
                if (year == monthOrder) {
                    date = DateFormat.format("dd MMM yyyy", calendar);
                    date = date.toString();
                } else {
                    date = DateFormat.format("dd MMM yyyy", calendar);
                    date = date.toString();
                }
            }
            dateived.dateText.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every bind builds a new inner adapter and a one-column grid layout manager for this
        // group, passing position as the id along with the shared callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                docAdapter = new DocListAdapter2(item.items, activity, position, callback);
                dateived.docsView.setAdapter(docAdapter);
                dateived.docsView.setLayoutManager(new GridLayoutManager(activity, 1));
                docAdapter.notifyDataSetChanged();
            }
        });
        // Nested scrolling is off, so the inner list moves with the outer list instead of
        // scrolling on its own.
        dateived.docsView.setNestedScrollingEnabled(false);
        // The checks run in order and later ones win: a locked selection shows the tick, the
        // checkbox flag then decides the empty box, and selectionDisabled, checked last, hides
        // both.
        if (SelectionState.selectionLocked) {
            dateived.selectIcon.setVisibility(View.VISIBLE);
            dateived.unselectIcon.setVisibility(View.GONE);
        }
        if (SelectionState.showCheckboxes)
            dateived.unselectIcon.setVisibility(View.VISIBLE);
        else
            dateived.unselectIcon.setVisibility(View.GONE);

        if (-1 == position) {
            dateived.selectIcon.setVisibility(View.GONE);
            dateived.unselectIcon.setVisibility(View.VISIBLE);
        }

        if (-1 == position) {
            dateived.selectIcon.setVisibility(View.VISIBLE);
            dateived.unselectIcon.setVisibility(View.GONE);
        }
        if (selectionDisabled) {
            dateived.selectIcon.setVisibility(View.GONE);
            dateived.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Looks up the header label, the inner list and the two selection icons once for each inflated
     * row.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public RecyclerView docsView;
        public ImageView selectIcon, unselectIcon;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.dateTv);
            docsView = view.findViewById(R.id.rvImages);
            selectIcon = view.findViewById(R.id.img_select);
            unselectIcon = view.findViewById(R.id.img_unselect);
            RelativeLayout dateSelectRL = view.findViewById(R.id.dateSelectRL);
        }
    }
}
