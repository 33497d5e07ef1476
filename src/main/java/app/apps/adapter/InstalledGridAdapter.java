/*
 * Binds FileInfo entries for installed apps to grid cells a third of the display width tall,
 * loading each thumbnail through Glide and showing the name. As in the archive adapters, every
 * bind reads static flags in SelectionState and BaseAppActivity to choose the click listener and
 * set which mark shows. Selection here is matched against SelectionState.selectedPaths, which the
 * installed-app long-click listeners fill.
 */
package app.apps.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class InstalledGridAdapter extends RecyclerView.Adapter<InstalledGridAdapter.InstalledGridHolder> {

    public AppsCallback callback;
    public Activity activity;
    /**
     * This is the caller's list by reference, read on every count and bind.
     */
    public ArrayList<FileInfo> items;


    public InstalledGridAdapter(ArrayList<FileInfo> items, Activity activity,AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public InstalledGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UiHelpers.inflateView(parent, R.layout.app_install_grid, null, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // three cells per screen width
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            params.height = (width / 3);
        }
        return new InstalledGridHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InstalledGridHolder holder, int position) {
        final FileInfo item = items.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle, and into(holder.icon)
        // replaces any load still pending for the recycled view.
        com.bumptech.glide.Glide.with(activity).load(item.thumbnail).into(holder.icon);
        holder.label.setText(item.name);
        // Locking clears openOnClick for every adapter that reads it, so the else branch below
        // runs now and on later binds.
        if (SelectionState.selectionLocked)
        {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // The listener is set again on each bind because the holder may have served another item.
        if (SelectionState.openOnClick)
        {
            holder.itemView.setOnClickListener(new InstalledGridSelectionListener(this,item));
        }
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new InstalledGridOpenListener(this,item,holder));
        }
        holder.itemView.setOnLongClickListener(new InstalledGridLongClickListener(this,holder,item));

        // The mark is reset before the scan, since a recycled cell could still carry the mark of
        // an earlier item.
        holder.selectMark.setVisibility(View.GONE);
        if(SelectionState.showCheckboxes)
        {
            holder.unselectMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.unselectMark.setVisibility(View.GONE);
        }

        // A path match shows the selected mark and hides the unselected one. The scan covers the
        // whole list on each bind.
        for(int j = 0;j< SelectionState.selectedPaths.size();j++)
        {
            if(SelectionState.selectedPaths.get(j).equals(item.path))
            {
                holder.selectMark.setVisibility(View.VISIBLE);
                holder.unselectMark.setVisibility(View.GONE);
            }
        }

        // This check comes last, so it overrides any match found above.
        if (BaseAppActivity.selectionCleared)
        {
            holder.selectMark.setVisibility(View.GONE);
            holder.unselectMark.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder caches the cell's four child views once per inflation.
     */
    public class InstalledGridHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public ImageView unselectMark;
        public ImageView selectMark;

        public InstalledGridHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.mImage);
            this.label = itemView.findViewById(R.id.tv_album);
            this.unselectMark = itemView.findViewById(R.id.img_unselect);
            this.selectMark = itemView.findViewById(R.id.img_select);
        }
    }
}
