/*
 * Loads every video from MediaStore on a background AsyncTask and groups the kept rows into
 * DateGroup entries keyed by bucket name and parent folder path. FolderListUpdater then puts those
 * groups into the static grid or list adapter. onCreateView builds both adapters and starts the
 * first load. onResume reloads only when SelectionState.refreshFolders is set; otherwise it just
 * reattaches the adapter for the current view mode. The receiver registered in onCreate for local
 * "TAG_REFRESH" broadcasts calls onResume and is unregistered in onDestroy.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import app.ui.video.AlbumAdapter;
import app.ui.video.AlbumListAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists video folders, grouped by bucket name and parent folder, as a grid or a list according to
 * SelectionState.viewMode.
 */
public class VideoFolderFragment extends Fragment {


    /**
     * Static, so every instance of this fragment shares them and FolderListUpdater reaches them
     * through the class; each onCreateView replaces both.
     */
    public static AlbumAdapter gridAdapter;
    public static AlbumListAdapter listAdapter;

    public RecyclerView recycler;
    public FolderRefreshReceiver refreshReceiver;


    /**
     * Passed to both adapters when onCreateView builds them.
     */
    public List<DateGroup<MediaItem>> folders = new ArrayList<>();
    /**
     * Filled from the background thread; each load appends to it.
     */
    public final List<MediaItem> videos = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the same receiver instance that onCreate registered.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);


    }

    @Override
    public void onResume() {
        super.onResume();


        // The flag is cleared before the task starts, so a repeated onResume or broadcast does not
        // start a second load for the same request.
        if (SelectionState.refreshFolders) {
            SelectionState.refreshFolders = false;
            FragmentActivity activity = getActivity();


            new LoadFoldersTask(activity).execute();
        } else {

            // Same reference comparison against "Grid" as in FolderListUpdater; this branch only
            // reattaches the existing adapter and does not query again.
            if (SelectionState.viewMode == "Grid") {

                recycler.setLayoutManager(new GridLayoutManager(getContext(), SelectionState.gridColumns));
                recycler.setLayoutAnimation(null);
                recycler.setAdapter(gridAdapter);
            } else {

                recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                recycler.setLayoutAnimation(null);
                recycler.setAdapter(listAdapter);

            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        refreshReceiver=new FolderRefreshReceiver();
        // A "TAG_REFRESH" broadcast runs f0, which reloads only when SelectionState.refreshFolders
        // was set.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_video_folder, container, false);
        ButterKnife.bind(this, rootView);

        recycler = rootView.findViewById(R.id.rvImages);



        // The adapters exist before the first load starts, so onResume can attach one even before
        // results arrive.
        gridAdapter = new AlbumAdapter(folders, getActivity());
        listAdapter = new AlbumListAdapter(folders, getActivity());
        new LoadFoldersTask(getActivity()).execute();




        return rootView;
    }


    public class  FolderRefreshReceiver
            extends BroadcastReceiver {


        /**
         * LocalBroadcastManager delivers on the main thread, so onResume's view work runs there,
         * even when the fragment is not resumed.
         */
        public  void onReceive (Context context, Intent intent){

            onResume();

        }
    }


    /**
     * Queries MediaStore off the main thread and hands the grouped result to FolderListUpdater.
     */
    public class LoadFoldersTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public FragmentActivity activity;
        // the owning fragment, read by FolderListUpdater
        public final VideoFolderFragment fragment = VideoFolderFragment.this;
        private List<DateGroup<MediaItem>> groups = new ArrayList<>();

        public LoadFoldersTask(FragmentActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            Uri uri;
            // From Android Q the VOLUME_EXTERNAL URI spans all external volumes; older versions
            // use the primary external content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {

                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }

            // Newest first, so groups appear in the order of their newest video and items keep
            // that order within each group.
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

            // Moves to before the first row so that the moveToNext loop visits every row.
            if (cursor.getPosition() != -1) {
                cursor.moveToPosition(-1);
            }

            while (cursor.moveToNext()) {




                // Rows whose bucket name or title starts with "." are skipped, as with hidden
                // folders and files.
                if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, ".")) {
                    if (!UiHelpers.cursorStringStartsWith(cursor, MediaStore.Video.Media.TITLE, ".")) {

                        MediaItem media = new MediaItem();
                        media.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        media.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        media.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        media.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                        media.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        String dateAdded = UiHelpers.formatCursorDate(cursor, MediaStore.Video.Media.DATE_ADDED);
                        media.dateAdded = dateAdded;

                        // contains and indexOf below match groups through DateGroup.equals, so
                        // merging follows whatever that method compares.
                        DateGroup<MediaItem> group = new DateGroup<>();
                        group.name = media.bucketName;
                        group.path = SelectionState.getParentPath(media.path);

                        // groupsRef always receives the same groups as groups, so the indexOf
                        // below finds the group that the contains check matched. For example,
                        // /x/A/1.mp4 and then /x/A/2.mp4 in bucket A give one group of two items
                        // if equals compares name and path.
                        if (!groupsRef.contains(group)) {

                            group.items.add(media);
                            groups.add(group);
                            groupsRef.add(group);
                        } else {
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

            // onPostExecute already runs on the main thread, so runOnUiThread runs the updater
            // immediately.
            activity.runOnUiThread(new FolderListUpdater(this, mediaItems));
        }
    }
}
