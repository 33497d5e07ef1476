/*
 * Shows installed apps from a list of FileInfo as rows, each with its name and a Glide-loaded
 * thumbnail clipped to the icon view's outline. Each bind reads the static flags in SelectionState
 * and BaseAppActivity to choose between the selection and open listeners and to set the two marks,
 * matching rows against SelectionState.selectedPaths. InstalledListLongClickListener changes that
 * state, and a row reflects it on its next bind.
 */
package app.apps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import file.info.FileInfo;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class InstalledListAdapter extends RecyclerView.Adapter<InstalledListAdapter.InstalledListHolder> {

    public AppsCallback callback;
    public Activity activity;
    /**
     * The list is held by reference, so the count and binds read the caller's list directly.
     */
    public List<FileInfo> items;


    public InstalledListAdapter(List<FileInfo> items, Activity activity,AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public InstalledListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_app_list, parent, false);
        return new InstalledListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InstalledListHolder holder, int position) {
        final FileInfo item = items.get(position);
        int i = item.path.lastIndexOf('.');
        String ext = "";
        if (i > 0) {
            ext = item.path.substring(i + 1);
        }
        holder.label.setText(item.name);
        // Clipping trims the drawn thumbnail to the view's outline, which by default comes from
        // its background.
        holder.icon.setClipToOutline(true);
        // Glide cancels any earlier load into this recycled view before starting this one.
        com.bumptech.glide.Glide.with(activity).load(item.thumbnail).into(holder.icon);
        // Clearing the shared openOnClick flag here sends this bind and later ones to the else
        // branch.
        if (SelectionState.selectionLocked)
        {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick)
        {
            holder.itemView.setOnClickListener(new InstalledListSelectionListener(this,item));
        }
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new InstalledListOpenListener(this,item,holder));
        }
        // The long-press listener stays available in both modes.
        holder.itemView.setOnLongClickListener(new InstalledListLongClickListener(this,holder,item));

        // The mark is reset first so a recycled row doesn't keep an earlier item's mark.
        holder.selectMark.setVisibility(View.GONE);
        if(SelectionState.showCheckboxes)
        {
            holder.unselectMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.unselectMark.setVisibility(View.GONE);
        }

        // Rows match by path string equality, and a match flips the row to the selected mark.
        for(int j = 0;j< SelectionState.selectedPaths.size();j++)
        {
            if(SelectionState.selectedPaths.get(j).equals(item.path))
            {
                holder.selectMark.setVisibility(View.VISIBLE);
                holder.unselectMark.setVisibility(View.GONE);
            }
        }

        // This check is applied last, so it wins over any match in the scan.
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
     * The holder looks up the four child views once per inflated row.
     */
    public class InstalledListHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public ImageView selectMark;
        public ImageView unselectMark;

        public InstalledListHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_image_name);
            this.icon = itemView.findViewById(R.id.imgAlbum);
            this.selectMark = itemView.findViewById(R.id.img_select);
            this.unselectMark = itemView.findViewById(R.id.img_unselect);
        }
    }
}
