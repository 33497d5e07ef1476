/*
 * Shows the device's JPEG, PNG, JPG and GIF images as albums in a RecyclerView, as a grid or a
 * list according to SelectionState.viewMode. onCreateView starts an AlbumLoadTask and creates the
 * two static adapters. The task queries MediaStore off the main thread and collects the kept rows
 * into DateGroup entries. It then hands them to AlbumUpdateRunnable, which refills whichever
 * adapter the view mode selects. Resuming, or a local broadcast with action TAG_REFRESH, reloads
 * everything when SelectionState.albumsNeedRefresh is set and otherwise only re-binds the current
 * adapter.
 */
package app.gallery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.AlbumListAdapter;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.BaseImageActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlbumFragment extends Fragment {
    public AlbumRefreshReceiver refreshReceiver;
    /**
     * Static so that AlbumUpdateRunnable can reach the adapter without a fragment reference; each
     * onCreateView replaces it along with listAdapter.
     */
    public static AlbumAdapter gridAdapter;
    public static AlbumListAdapter listAdapter;
    /**
     * Handed to both adapters while still empty; AlbumLoadTask fills its own groups list, which
     * shadows this one inside the task.
     */
    public List<DateGroup<MediaItem>> groups = new ArrayList();
    /**
     * Flat list of every image kept by the last finished load, replaced in onPostExecute on the
     * main thread.
     */
    public final List<MediaItem> images = new ArrayList();
    public RecyclerView recyclerView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stays registered for the whole
        // fragment lifetime, not only while resumed.
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set a full reload runs, and the flag is cleared right after starting
        // it, so later resumes and broadcasts only re-bind.
        if (SelectionState.albumsNeedRefresh) {
            FragmentActivity activity = this.getActivity();
            (new AlbumFragment.AlbumLoadTask(activity)).execute(new Void[0]);
            // The screen's move and compress targets and Select all reload with the tabs.
            BaseImageActivity images = (BaseImageActivity) activity;
            // The cast to BaseImageActivity throws ClassCastException unless this fragment is
            // hosted by that activity; BaseImageRefreshHolder is an inner class, so it is created
            // through that activity instance.
            images.new BaseImageRefreshHolder(images).execute();
            SelectionState.albumsNeedRefresh = false;
        } else {
            // Re-binds without reloading; a new layout manager is built each time so that a
            // changed view mode or SelectionState.gridColumns takes effect.
            if (SelectionState.viewMode == "Grid") {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), SelectionState.gridColumns));
                this.recyclerView.setLayoutAnimation(null);
                this.recyclerView.setAdapter(gridAdapter);
            } else {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
                this.recyclerView.setLayoutAnimation(null);
                this.recyclerView.setAdapter(listAdapter);
            }

            gridAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.refreshReceiver = new AlbumRefreshReceiver();
        // Registered with LocalBroadcastManager for the TAG_REFRESH action; ImageFragment
        // registers for the same action, so one broadcast reaches both fragments.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver((BroadcastReceiver) this.refreshReceiver, (new IntentFilter("TAG_REFRESH")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind((Object) this, rootView);
        this.recyclerView = rootView.findViewById(R.id.rvImages);
        // The task starts before the adapters exist. This works only because onPostExecute is
        // delivered through the main thread, so it cannot run until this method has returned and
        // both adapters are assigned.
        AlbumFragment.AlbumLoadTask loadTask = new AlbumFragment.AlbumLoadTask(this.getActivity());
        loadTask.execute(new Void[0]);
        gridAdapter = new AlbumAdapter(groups, this.getActivity());
        listAdapter = new AlbumListAdapter(groups, this.getActivity());
        return rootView;
    }

    public class AlbumRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses onResume as the refresh routine, so a broadcast reloads or only re-binds
            // depending on SelectionState.albumsNeedRefresh.
            AlbumFragment.this.onResume();
        }

    }

    /**
     * Raw AsyncTask: doInBackground returns the task's groups list as an Object, and onPostExecute
     * casts it back to List. As an inner class it writes into the enclosing fragment's images
     * field.
     */
    public class AlbumLoadTask extends AsyncTask {
        /**
         * A new task starts with an empty list, so a reload never appends to earlier results.
         */
        ArrayList<DateGroup<MediaItem>> groups = new ArrayList<>();
        ArrayList<MediaItem> loadedImages = new ArrayList<>();
        public FragmentActivity activity;
        // Fragment that started this task, read by AlbumUpdateRunnable
        final AlbumFragment outer = AlbumFragment.this;

        public AlbumLoadTask(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] projection = new String[]{"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added", "orientation"};
            String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"};
            // Sorted newest first by date_added, so groups appear in the order of their newest
            // image, and items inside a group stay newest first.
            Cursor cursor = this.activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", selectionArgs, "date_added DESC");
            Collection duplicateDates = new ArrayList();
            // Rewinds to before the first row so that the moveToNext loop below visits every row.
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            MediaItem mediaData = null;

            // Skip hidden buckets and files, group the rest by bucket name
            while (cursor.moveToNext()) {
                if (!UiHelpers.cursorStringStartsWith(cursor, "bucket_display_name", ".") && !UiHelpers.cursorStringStartsWith(cursor, "title", ".")) {
                    mediaData = new MediaItem();
                    mediaData.id = (cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    mediaData.name = (cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    mediaData.path = (cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    mediaData.size = (cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
                    mediaData.bucketId = (cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")));
                    mediaData.bucketName = (cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")));
                    mediaData.dateAdded = (UiHelpers.formatCursorDate(cursor, "date_added"));
                    // A probe group is built for each row and matched against earlier groups by
                    // DateGroup's equals. For rows A (Camera), B (Screenshots), C (Camera) in that
                    // order, the result is [Camera: A, C], [Screenshots: B] when equals treats the
                    // two Camera probes as equal.
                    DateGroup<MediaItem> dateData = new DateGroup<MediaItem>();
                    dateData.name = mediaData.bucketName;
                    dateData.path = SelectionState.getParentPath(mediaData.path);
                    // duplicateDates holds the same group objects as groups, in the same order, so
                    // the indexOf below finds the group that contains matched.
                    if (!duplicateDates.contains(dateData)) {
                        dateData.items.add(mediaData);
                        groups.add(dateData);
                        duplicateDates.add(dateData);
                    } else {

                        DateGroup<MediaItem> date3 = groups.get(groups.indexOf(dateData));
                        List<MediaItem> values = date3.items;
                        values.add(mediaData);
                    }
                    loadedImages.add(mediaData);
                }
            }
            cursor.close();
            return groups;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((List) result);
            // Runs on the main thread, and images is replaced only after the whole scan, so it
            // never holds a partial result.
            images.clear();
            images.addAll(loadedImages);
            // The result is this task's groups list; runOnUiThread runs the runnable at once here
            // because onPostExecute is already on the main thread.
            this.activity.runOnUiThread(new AlbumUpdateRunnable(this, (List) result));
        }
    }
}
