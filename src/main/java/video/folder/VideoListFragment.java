/*
 * Lists all videos grouped by their formatted date added and parent folder. It loads them from
 * MediaStore on a background AsyncTask and shows the groups through a BrowseFragment set as the
 * RecyclerView adapter. onCreateView clears the static adapter and starts a load. onResume reloads
 * only when SelectionState.refreshVideos is set; otherwise it reattaches the adapter from the last
 * load. A receiver for local "TAG_REFRESH" broadcasts, registered in onCreate and removed in
 * onDestroy, calls onResume.
 */
package video.folder;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.ui.video.BrowseFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment {


    public View rootView;
    public RecyclerView recycler;
    /**
     * Static, so it outlives fragment instances; it is set only in onPostExecute and used as this
     * recycler's adapter.
     */
    public static BrowseFragment allVideosAdapter;
    public VideoRefreshReceiver refreshReceiver;


    public List<DateGroup<MediaItem>> folders = new ArrayList<>();
    /**
     * Filled from the background thread; each load appends to it.
     */
    public ArrayList<MediaItem> videos = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before loading, so one request triggers one reload.
        if (SelectionState.refreshVideos) {

            SelectionState.refreshVideos = false;

            // The receiver can also reach onResume while the fragment is detached, when
            // getActivity() returns null.
            if (getActivity() != null) {

                new LoadVideosTask(getActivity()).execute();
            }
        } else {
            // Null until the first load's onPostExecute has run; otherwise the result is
            // reattached without querying again.
            if (allVideosAdapter != null) {
                recycler.setAdapter(allVideosAdapter);
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new VideoRefreshReceiver();
        // A "TAG_REFRESH" broadcast runs f0, which reloads only if SelectionState.refreshVideos was
        // set.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                new IntentFilter("TAG_REFRESH"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate for the same receiver instance.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_all_video, container, false);

        recycler = rootView.findViewById(R.id.allVideoRecycler);

        // Always a vertical list here; unlike the folder screen, this one has no grid mode.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setScrollContainer(true);
        recycler.setLayoutAnimation(null);
        // With no item animator, refreshed rows change without animation.
        recycler.setItemAnimator(null);

        // The adapter left by an earlier screen belongs to that screen's activity.
        allVideosAdapter = null;
        if (getActivity() != null) {
            new LoadVideosTask(getActivity()).execute();
        }


        return rootView;
    }


    public class VideoRefreshReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // LocalBroadcastManager delivers this on the main thread.
            onResume();
        }
    }


    /**
     * Same MediaStore query and filters as the folder loader, but the groups are keyed by date.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public FragmentActivity activity;

        public LoadVideosTask(FragmentActivity activity) {

            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {

                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            String orderBy = MediaStore.Video.Media.DATE_ADDED + " DESC";

            String[] projection = new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED};

            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, orderBy);


            List<DateGroup<MediaItem>> groups = new ArrayList<>();
            List<DateGroup<MediaItem>> groupsRef = new ArrayList<>();

            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            while (cursor.moveToNext()) {

                // Created before the filters, so a skipped row still allocates an item that is
                // then dropped.
                MediaItem media = new MediaItem();

                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, ".")) {
                    if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.TITLE, ".")) {

                        media.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        media.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        media.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        media.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                        media.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Video.Media.DATE_ADDED);
                        media.dateAdded = dateAdded;

                        DateGroup<MediaItem> group = new DateGroup<>();
                        // Videos from one date in two folders form two groups, for example one in
                        // /DCIM/Camera and one in /Movies, provided DateGroup.equals compares both
                        // name and path.
                        group.name = media.dateAdded;
                        group.path = SelectionState.getParentPath(media.path);

                        if (!groupsRef.contains(group)) {

                            group.items.add(media);
                            groups.add(group);
                            groupsRef.add(group);
                        } else {
                            // indexOf finds the group already stored, since groupsRef and groups
                            // always receive the same additions.
                            groups.get(groups.indexOf(group)).items.add(media);
                        }


                        videos.add(media);
                    }
                }

            }


            cursor.close();
            return groups;
        }

        @Override
        protected void onPostExecute(List<DateGroup<MediaItem>> mediaItems) {
            super.onPostExecute(mediaItems);


            // The field now points at the result list; the list it held before is no longer
            // referenced here.
            folders = mediaItems;

            // A new adapter is built for each load and kept in the static field so that onResume
            // can reattach it.
            allVideosAdapter = new BrowseFragment(folders, getActivity());
            recycler.setAdapter(allVideosAdapter);


        }


    }
}
