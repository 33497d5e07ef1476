/*
 * Shows the same MediaStore images as AlbumFragment, but grouped by the formatted date_added value
 * and always in a vertical list under one static DateHeaderAdapter. onCreateView sets the layout,
 * starts an ImageLoadTask and attaches the adapter. The task builds DateGroup entries off the main
 * thread and hands them to ImageUpdateRunnable, which refills the adapter. Resuming, or a
 * TAG_REFRESH local broadcast, reloads when SelectionState.imagesNeedRefresh is set and otherwise
 * only asks the adapter to redraw.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import app.gallery.adapter.DateHeaderAdapter;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImageFragment extends Fragment {
    /**
     * Static so that ImageUpdateRunnable can reach the adapter; each onCreateView replaces it.
     */
    public static DateHeaderAdapter thumbnailAdapter;
    public ImageRefreshReceiver refreshReceiver;
    public View rootView;
    /**
     * Only passed to the adapter while empty; ImageLoadTask fills its own groups list instead.
     */
    public List<DateGroup<MediaItem>> groups = new ArrayList();
    public final List<MediaItem> images = new ArrayList();
    public RecyclerView recyclerView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the reload starts, so until it is set again a resume or
        // broadcast only redraws the existing rows.
        if (SelectionState.imagesNeedRefresh) {
            ImageLoadTask loadTask = new ImageLoadTask(this.getActivity());
            loadTask.execute(new Void[0]);
            SelectionState.imagesNeedRefresh = false;
        } else {
            // thumbnailAdapter is assigned in onCreateView, which comes before onResume in the
            // fragment lifecycle.
            thumbnailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.refreshReceiver = new ImageRefreshReceiver();
        // Same TAG_REFRESH action as AlbumFragment; the registration lasts until onDestroy.
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver((BroadcastReceiver) this.refreshReceiver, (new IntentFilter("TAG_REFRESH")));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind((Object) this, this.rootView);
        this.recyclerView = this.rootView.findViewById(R.id.rvImages);
        RecyclerView recyclerView = this.recyclerView;
        Context context = this.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setLayoutAnimation(null);
        // Started before thumbnailAdapter is assigned below; the result arrives through the main
        // thread after this method returns, by which time the adapter exists and is attached.
        ImageLoadTask syncCall = new ImageLoadTask(this.getActivity());
        syncCall.execute(new Void[0]);
        thumbnailAdapter = new DateHeaderAdapter(groups, this.getActivity());
        this.recyclerView.setAdapter(thumbnailAdapter);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public class ImageRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes the broadcast through onResume, so whether it reloads depends on
            // SelectionState.imagesNeedRefresh.
            ImageFragment.this.onResume();
        }
    }

    /**
     * Raw AsyncTask whose result is the list of date groups; as an inner class it replaces the
     * enclosing fragment's images list when done.
     */
    public class ImageLoadTask extends AsyncTask {
        ArrayList<DateGroup<MediaItem>> groups = new ArrayList<>();
        ArrayList<MediaItem> loadedImages = new ArrayList<>();
        public FragmentActivity activity;

        public ImageLoadTask(FragmentActivity activity) {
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
            // Ordered newest first, so date groups are created from the most recent date
            // backwards, and items within each group are newest first.
            Cursor cursor = this.activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", selectionArgs, "date_added DESC");
            Collection duplicateDates = new ArrayList();
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            MediaItem mediaData = null;

            // Skip hidden buckets and files, group the rest by date
            while (cursor.moveToNext()) {
                mediaData = new MediaItem();
                if (!UiHelpers.cursorStringStartsWith(cursor, "bucket_display_name", ".") && !UiHelpers.cursorStringStartsWith(cursor, "title", ".")) {
                    mediaData.id = (cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    mediaData.name = (cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    mediaData.path = (cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    mediaData.size = (cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
                    mediaData.bucketId = (cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")));
                    mediaData.bucketName = (cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")));
                    mediaData.dateAdded = (UiHelpers.formatCursorDate(cursor, "date_added"));
                    // The probe carries the item's formatted date and parent folder path and is
                    // matched against earlier groups by DateGroup's equals. For rows formatted to
                    // days d1, d2, d1, the result is two groups, the first holding both d1 rows,
                    // when equals treats the two d1 probes as equal.
                    DateGroup<MediaItem> dateData = new DateGroup<MediaItem>();
                    dateData.date = mediaData.dateAdded;
                    dateData.path = SelectionState.getParentPath(mediaData.path);
                    // duplicateDates mirrors groups element for element, so the indexOf in the
                    // else branch finds the group that contains matched.
                    if (!duplicateDates.contains(dateData)) {
                        dateData.items.add(mediaData);
                        groups.add(dateData);
                        duplicateDates.add(dateData);
                    } else {
                        DateGroup<MediaItem> date3 = groups.get(groups.indexOf(dateData));
                        List<MediaItem> values = date3.items;
                        values.add(mediaData);
                    }
                    // Each kept row lands both in its group and in this flat list, so the list's
                    // size equals the sum of all group sizes.
                    loadedImages.add(mediaData);
                }
            }
            cursor.close();
            return groups;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((List) result);
            // Runs on the main thread, and images is replaced only after the whole scan has
            // finished.
            images.clear();
            images.addAll(loadedImages);
            // Passes the task's groups list; runOnUiThread runs the runnable at once because this
            // method is already on the main thread.
            this.activity.runOnUiThread(new ImageUpdateRunnable(this, (List) result));
        }
    }
}
