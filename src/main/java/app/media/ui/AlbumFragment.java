/*
 * Lists device audio tracks from MediaStore, grouped by the folder that holds them, as a grid or a
 * vertical list according to SelectionState.viewMode. onCreateView builds both adapters and starts
 * LoadAlbumsTask. The task queries and groups rows on a background thread, then in onPostExecute
 * refreshes the flat items list and hands the groups to AlbumListUpdater, which installs the
 * layout and adapter data. onResume reloads when SelectionState.refreshAlbums is set and otherwise
 * only reapplies layout and adapter. A local TAG_REFRESH broadcast, registered in onCreate and
 * unregistered in onDestroy, calls onResume.
 */
package app.media.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import app.music.adapter.AlbumGridAdapter;
import app.music.adapter.AlbumListAdapter;

import app.media.scan.SelectionState;

import app.ui.helpers.UiHelpers;

import app.model.DateGroup;
import app.model.MediaItem;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {

    /**
     * Static, so AlbumListUpdater reaches both adapters through the class; each onCreateView
     * replaces them with adapters built for the new instance's activity.
     */
    public static AlbumListAdapter listAdapter;
    public static AlbumGridAdapter gridAdapter;
    public RecyclerView recyclerView;
    public RefreshReceiver refreshReceiver;
    /**
     * Handed to both adapters when they are built; AlbumListUpdater copies the loaded groups into
     * the adapters' albums lists, not into this field.
     */
    public List<DateGroup<MediaItem>> groups = new ArrayList<>();
    /**
     * Flat list of every track kept by the last finished load, in date_added descending order; its
     * contents are replaced in onPostExecute.
     */
    public final List<MediaItem> items = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops calling onResume once the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one raised flag causes only one reload.
        if (SelectionState.refreshAlbums) {
            SelectionState.refreshAlbums = false;
            new LoadAlbumsTask(getActivity()).execute();
        } else {
            // Without a reload, layout and adapter are rebuilt from the current viewMode and
            // gridColumns, so a mode change made elsewhere shows on return; for example,
            // gridColumns 3 gives a three-column grid.
            recyclerView.setLayoutManager(SelectionState.viewMode == "Grid" ?
                    new GridLayoutManager(getContext(), SelectionState.gridColumns) :
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setLayoutAnimation(null);
            recyclerView.setAdapter(SelectionState.viewMode == "Grid" ? gridAdapter : listAdapter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album2, container, false);
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.rvImages);
        // Both adapters exist before the first load finishes, because AlbumListUpdater uses the
        // static adapter of whichever mode is active.
        gridAdapter = new AlbumGridAdapter(groups, getActivity());
        listAdapter = new AlbumListAdapter(groups, getActivity());
        new LoadAlbumsTask(getActivity()).execute();
        return view;
    }

    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A TAG_REFRESH broadcast takes the same path as a resume: it reloads if refreshAlbums
            // is set and otherwise only reapplies layout and adapter.
            AlbumFragment.this.onResume();
        }
    }

    public class LoadAlbumsTask extends AsyncTask<Void, Void, List> {
        public FragmentActivity activity;
        private final List albums = new ArrayList();
        /**
         * Filled on the background thread and copied into items in onPostExecute, on the main
         * thread.
         */
        private final List<MediaItem> loadedItems = new ArrayList<>();
        // enclosing fragment, read by AlbumListUpdater
        final AlbumFragment fragment = AlbumFragment.this;

        public LoadAlbumsTask(FragmentActivity activityBase) {
            this.activity = activityBase;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List doInBackground(Void... voidArr) {
            // From API 29 the external volume URI is built by name; earlier releases use the
            // constant.
            Uri contentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id", "title", "_data", "_size", "_display_name", "album_id", "album", "date_added"};
            Cursor query = getActivity().getContentResolver().query(
                    contentUri,  projection, null, null, "date_added DESC");
            List<DateGroup<MediaItem>> arrayList = new ArrayList<>();
            List arrayList2 = new ArrayList();
            // Rewinds to before the first row so the moveToNext loop visits every row from the
            // start.
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                // A row whose album or title starts with a dot is skipped and lands in no group
                // and not in items.
                if (!UiHelpers.cursorStringStartsWith(query, "album", ".")) {
                    if (!UiHelpers.cursorStringStartsWith(query, "title", ".")) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                        mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                        mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                        mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                        mediaItem.albumId = query.getString(query.getColumnIndexOrThrow("album_id"));
                        mediaItem.displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                        mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
                        DateGroup<MediaItem> dateGroup = new DateGroup<>();
                        // Groups come from the track's parent folder; File.getName gives the last
                        // path segment, so a folder path ending in /Music is named Music.
                        dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                        dateGroup.name = new File(dateGroup.path).getName();
                        // The lookup relies on DateGroup equality, and arrayList2 holds the same
                        // groups as arrayList. A matching group gets the track appended. Because
                        // rows are sorted date_added DESC, groups appear in the order of their
                        // newest track.
                        if (!arrayList2.contains(dateGroup)) {
                            dateGroup.items.add(mediaItem);
                            arrayList.add(dateGroup);
                            arrayList2.add(dateGroup);
                        } else {
                            arrayList.get(arrayList.indexOf(dateGroup)).items.add(mediaItem);
                        }
                        loadedItems.add(mediaItem);
                    }
                }
            }
            query.close();
            return arrayList;
        }

        @Override
        public void onPostExecute(List list) {
            super.onPostExecute(list);
            // onPostExecute already runs on the main thread, so runOnUiThread runs the updater at
            // once, after items has been refreshed.
            items.clear();
            items.addAll(loadedItems);
            activity.runOnUiThread(new AlbumListUpdater(this, list));
        }
    }
}
