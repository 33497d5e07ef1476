/*
 * Shows package archive files as list rows. Each row gets the item name joined with the path's
 * extension and the icon read from the archive, or the R.drawable.apps resource through Glide when
 * reading fails. Binding reads static selection state in SelectionState and BaseAppActivity to
 * choose the click listener and set the two marks, and ApkListLongClickListener changes that
 * state. A row reflects a change only when it is bound again.
 */
package app.apps.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ApkListAdapter extends RecyclerView.Adapter<ApkListAdapter.ApkListHolder> {

    public AppsCallback callback;
    public Activity activity;
    /**
     * The list is stored by reference, and the adapter reads it live for the count and for
     * binding.
     */
    public List<MediaItem> items;


    public ApkListAdapter(List<MediaItem> items, Activity activity, AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public ApkListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so its layout params fit
        // the parent's type.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.list_apk_list, parent, false);
        return new ApkListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApkListHolder holder, int position) {
        final MediaItem item = items.get(position);
        // The extension comes from the last dot of the full path: for /sdcard/Download/game.apk
        // with name game, the label reads game.apk. With no dot, or a dot only at index 0, ext
        // stays empty and the label ends in a bare dot.
        int i = item.path.lastIndexOf('.');
        String ext = "";
        if (i > 0) {
            ext = item.path.substring(i + 1);
        }
        String titleWithExt = item.name + "." + ext;
        holder.label.setText(titleWithExt);
        // This call sets up the icon view and returns the request options that only the fallback
        // load below uses.
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setClipAndCreateState(holder.icon, true);
        try {
            PackageManager pm = activity.getPackageManager();

            PackageInfo info = pm.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES);
            final String apkPath = item.path;
            // A file that is not a parseable package gives null info. That case is thrown so it
            // reaches the fallback below.
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // the archive's info must point at the file to load its icon
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;

                // Icon resolution can throw as well, and that also falls back to the default
                // drawable.
                Drawable icon = appInfo.loadIcon(pm);
                holder.icon.setImageDrawable(icon);
            } else {
                throw new IllegalStateException();
            }
        } catch (Exception ignored) {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
            UiHelpers.wrapDrawable(activity, R.drawable.apps, requestManager)
                    .apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(com.bumptech.glide.Priority.LOW).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                    .into(holder.icon);
        }

        // Clearing the shared openOnClick flag here sends this bind and later ones to the else
        // branch.
        if (SelectionState.selectionLocked) {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        if (SelectionState.openOnClick)
            holder.itemView.setOnClickListener(new ApkListSelectionListener(this, item));
        else {
            // This call runs once for every row bound in this mode, not once per mode change.
            BaseAppActivity.refreshSelectionUi();
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new ApkListOpenListener(this, item, holder));
        }
        // The listener is attached in every mode, and on a long press ApkListLongClickListener
        // switches the screen into selection mode.
        holder.itemView.setOnLongClickListener(new ApkListLongClickListener(this, holder, item));


        if (SelectionState.showCheckboxes) {
            holder.unselectMark.setVisibility(View.VISIBLE);
        } else {
            holder.unselectMark.setVisibility(View.GONE);
        }

        // The mark is cleared before the scan because the holder may be recycled from a selected
        // item.
        holder.selectMark.setVisibility(View.GONE);
        for (int j = 0; j < SelectionState.selectedApkPaths.size(); j++) {
            if (SelectionState.selectedApkPaths.get(j).equals(item.path)) {
                holder.selectMark.setVisibility(View.VISIBLE);
                holder.unselectMark.setVisibility(View.GONE);
            }
        }

        // This check overrides the scan above: both marks are hidden whatever selectedApkPaths
        // holds.
        if (BaseAppActivity.selectionCleared) {
            holder.selectMark.setVisibility(View.GONE);
            holder.unselectMark.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder looks up the row's child views once, when the row is inflated.
     */
    public class ApkListHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public ImageView selectMark;
        public ImageView unselectMark;

        public ApkListHolder(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_image_name);
            this.icon = itemView.findViewById(R.id.imgAlbum);
            this.selectMark = itemView.findViewById(R.id.img_select);
            this.unselectMark = itemView.findViewById(R.id.img_unselect);
        }
    }
}
