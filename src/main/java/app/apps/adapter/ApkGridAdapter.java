/*
 * Binds MediaItem entries for package archive files to grid cells, three per screen width, each
 * showing the item's name and the icon read from the archive itself. onCreateViewHolder sizes each
 * cell from the display width. onBindViewHolder loads the icon and falls back to the
 * R.drawable.apps resource through Glide when the archive can't be read. Selection depends on
 * static fields of SelectionState and BaseAppActivity, which are read on every bind to pick the
 * click listener and decide which of the two marks shows. A change to those fields reaches a cell
 * only when it is bound again.
 */
package app.apps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ApkGridAdapter extends RecyclerView.Adapter<ApkGridAdapter.ApkGridHolder> {

    /**
     * These fields are public so that listeners built from this adapter can reach the activity and
     * the callback.
     */
    public AppsCallback callback;
    public Activity activity;
    /**
     * This is the caller's list itself, not a copy, and the count and every bind read it live.
     */
    public ArrayList<MediaItem> items;


    public ApkGridAdapter(ArrayList<MediaItem> items, Activity activity, AppsCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public ApkGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The height override runs only when the inflated view carries layout params. Without them
        // the cell keeps the size its layout gives it.
        View itemView = UiHelpers.inflateView(parent, R.layout.app_apk_grid, null, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // three cells per screen width
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            // Integer division of the raw display width: a display 1080 px wide gives cells 360 px
            // tall.
            params.height = (width / 3);
        }
        return new ApkGridHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApkGridHolder holder, int position) {
        final MediaItem item = items.get(position);
        // This call sets the label text and returns request options that only the fallback icon
        // load below uses.
        com.bumptech.glide.request.BaseRequestOptions options = UiHelpers.setTextAndCreateState(holder.label, item.name);
        try {
            PackageManager pm = activity.getPackageManager();

            // A file that is not a parseable package gives null info; that case is thrown so it
            // reaches the fallback below.
            PackageInfo info = pm.getPackageArchiveInfo(item.path, PackageManager.GET_ACTIVITIES);
            final String apkPath = item.path;
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // the archive's info must point at the file to load its icon
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;

                // loadIcon resolves against the archive because sourceDir was just redirected, and
                // an exception here also lands in the fallback.
                Drawable icon = appInfo.loadIcon(pm);
                holder.icon.setImageDrawable(icon);
            } else {
                throw new IllegalStateException();
            }
        } catch (Exception ignored) {
            // Any exception ends here, including the one thrown for an unreadable archive. Glide
            // then draws R.drawable.apps center-cropped, at low priority and without the memory
            // cache.
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
            UiHelpers.wrapDrawable(activity, R.drawable.apps, requestManager)
                    .apply(((com.bumptech.glide.request.RequestOptions) options.centerCrop()).skipMemoryCache(true).priority(com.bumptech.glide.Priority.LOW).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                    .into(holder.icon);
        }
        // Locking disables the cell and also clears the shared openOnClick flag, so this bind and
        // later ones take the else branch below until something sets the flag again.
        if (SelectionState.selectionLocked)
        {
            holder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }

        // The listener is replaced on each bind because the holder may have served another item.
        // The open listener also receives the holder.
        if (SelectionState.openOnClick)
        {
            holder.itemView.setOnClickListener(new ApkGridSelectionListener(this,item));
        }
        else {
            holder.itemView.setEnabled(true);
            holder.itemView.setOnClickListener(new ApkGridOpenListener(this,item,holder));
        }
        // The long-press listener is attached whatever the mode.
        holder.itemView.setOnLongClickListener(new ApkGridLongClickListener(this,holder,item));


        if(SelectionState.showCheckboxes)
        {
            holder.unselectMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.unselectMark.setVisibility(View.GONE);
        }

        // The mark is reset first, since a recycled holder may still show it from the item it was
        // last bound to.
        holder.selectMark.setVisibility(View.GONE);
        // This is a linear scan by path equality. It doesn't stop on a match, so a path listed
        // twice only sets the same visibilities again.
        for(int j = 0;j< SelectionState.selectedApkPaths.size();j++)
        {
            if(SelectionState.selectedApkPaths.get(j).equals(item.path))
            {
                holder.selectMark.setVisibility(View.VISIBLE);
                holder.unselectMark.setVisibility(View.GONE);
            }
        }

        // This check comes last, so a cleared selection hides both marks even for a path still in
        // selectedApkPaths.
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
     * The holder caches the four child views once per inflated cell, so binds skip the lookups.
     */
    public class ApkGridHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public ImageView unselectMark;
        public ImageView selectMark;

        public ApkGridHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.mImage);
            this.label = itemView.findViewById(R.id.tv_album);
            this.unselectMark = itemView.findViewById(R.id.img_unselect);
            this.selectMark = itemView.findViewById(R.id.img_select);
        }
    }
}
