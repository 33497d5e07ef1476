/*
 * Shows every audio track from MediaStore, newest first, as a vertical list of DateGroup sections
 * built from each track's parent folder and date_added. onCreateView configures the RecyclerView
 * and starts LoadMusicTask. The task clears items, then queries and groups rows in the background,
 * and onPostExecute stores the groups and attaches a freshly built static MusicDateAdapter.
 * onResume reloads only when SelectionState.refreshMusic is set and otherwise reattaches the
 * existing adapter. A local TAG_REFRESH broadcast, registered in onCreate and unregistered in
 * onDestroy, runs the same onResume logic.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import app.music.adapter.MusicDateAdapter;

import app.media.scan.SelectionState;

import app.ui.helpers.UiHelpers;

import app.model.DateGroup;
import app.model.MediaItem;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment {

    /**
     * Static, so it outlives a fragment instance; it stays null until the first load finishes, and
     * each load replaces it.
     */
    public static MusicDateAdapter musicAdapter;
    public RecyclerView recyclerView;
    /**
     * Replaced, not filled, by each load's result in onPostExecute.
     */
    public List<DateGroup<MediaItem>> groups = new ArrayList<>();
    public View rootView;
    public MusicFragment.RefreshReceiver refreshReceiver;
    /**
     * Flat list of kept tracks; cleared in onPreExecute and appended to row by row in
     * doInBackground.
     */
    public final List<MediaItem> items = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before loading, so one raised flag causes one reload.
        if (SelectionState.refreshMusic) {
            SelectionState.refreshMusic = false;
            new LoadMusicTask(getActivity()).execute();
        } else {
            // Before the first load completes there is no adapter to reattach, so nothing is set.
            if (musicAdapter != null) {
                recyclerView.setAdapter(musicAdapter);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        refreshReceiver = new MusicFragment.RefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_music, container, false);
        ButterKnife.bind(this, rootView);
        recyclerView = rootView.findViewById(R.id.rvImages);
        // The layout is fixed to a vertical list; no grid mode from SelectionState is applied
        // here.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollContainer(true);
        recyclerView.setLayoutAnimation(null);
        // With layout and item animations off, attaching a new adapter after each load redraws
        // without animating.
        recyclerView.setItemAnimator(null);
        new LoadMusicTask(getActivity()).execute();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A TAG_REFRESH broadcast goes through onResume and reloads only while refreshMusic is
            // set.
            MusicFragment.this.onResume();
        }
    }

    public class LoadMusicTask extends AsyncTask<Void, Void, List> {
        private final List albums;

        public LoadMusicTask(FragmentActivity activityBase) {
            albums = new ArrayList();
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            items.clear();
        }

        @Override
        public List doInBackground(Void... voidArr) {
            // API 29 and later build the external volume URI by name; older releases use the fixed
            // constant.
            Uri contentUri = Build.VERSION.SDK_INT >= 29 ?
                    MediaStore.Audio.Media.getContentUri("external")
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor query = getActivity().getContentResolver().query(
                    contentUri,
                    new String[]{"_id", "title", "_data", "_size", "album_id", "album", "_display_name", "date_added"},
                    null,
                    null,
                    "date_added DESC");
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            // Rewinds to before the first row so the loop starts at the first row.
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                MediaItem mediaItem = new MediaItem();
                // Rows are skipped when the display name or title starts with a dot; the MediaItem
                // built above is then dropped.
                if (!UiHelpers.cursorStringStartsWith(query, "_display_name", ".")) {
                    if (!UiHelpers.cursorStringStartsWith(query, "title", ".")) {
                        mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                        mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                        mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                        mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                        mediaItem.albumId = query.getString(query.getColumnIndexOrThrow("album_id"));
                        mediaItem.displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                        mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
                        DateGroup<MediaItem> dateGroup = new DateGroup<>();
                        // The date comes from date_added but the key comes from the folder. Which
                        // of the two merges rows depends on DateGroup equality.
                        dateGroup.date = mediaItem.dateAdded;
                        dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                        // Groups are created in row order. With date_added DESC, the track that
                        // opens a group is its newest, and the group keeps that track's date;
                        // later matches are only appended.
                        if (!arrayList2.contains(dateGroup)) {
                            dateGroup.items.add(mediaItem);
                            arrayList.add(dateGroup);
                            arrayList2.add(dateGroup);
                        } else {
                            ((DateGroup<MediaItem>) arrayList.get(arrayList.indexOf(dateGroup))).items.add(mediaItem);
                        }
                        // Every kept row reaches items, whether it opened a group or joined one.
                        items.add(mediaItem);
                    }
                }
            }
            query.close();
            return arrayList;
        }

        @Override
        public void onPostExecute(List list) {
            super.onPostExecute(list);
            // Each load builds a new MusicDateAdapter over the new list instead of updating the
            // old one, so the static adapter always holds the latest result.
            groups = list;
            musicAdapter = new MusicDateAdapter(groups, getActivity());
            recyclerView.setAdapter(musicAdapter);
        }
    }
}
