/*
 * Lists device videos from MediaStore and narrows them as the user types. onCreate wires the
 * search box and a vertical RecyclerView to one SearchResultAdapter built over the shared videos
 * list, and every query change or submit goes to that adapter's filter. Each onResume starts a
 * fresh LoadVideosTask, which reads the video table off the main thread, newest first, and skips
 * rows that UiHelpers.cursorStringStartsWith flags with a "." prefix in title or bucket name. On
 * the main thread its result replaces the contents of videos, and then RefreshSearchAdapterTask is
 * run through runOnUiThread.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.helpers.UiHelpers;
import app.media.scan.SelectionState;
import app.video.listener.RefreshSearchAdapterTask;
import app.ui.video.SearchResultAdapter;

import app.model.DateGroup;
import app.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchVideoActivity extends AppCompatActivity {
    public SearchResultAdapter adapter;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * One list instance is shared with the adapter from onCreate onward, and the load task refills
     * it in place rather than assigning a new list.
     */
    public List<MediaItem> videos = new ArrayList();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_video);
        this.searchView = (SearchView) findViewById(R.id.search);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter = new SearchResultAdapter(this.videos, this);
        this.recyclerView.setAdapter(this.adapter);
        // Expands the box, then clears focus, so it opens showing the hint without holding input
        // focus.
        this.searchView.setActivated(true);
        this.searchView.setQueryHint("Type your keyword here");
        this.searchView.onActionViewExpanded();
        this.searchView.setIconified(false);
        this.searchView.clearFocus();
        // Submit and each text change both run the same filter on the query; returning false
        // leaves the SearchView's own default handling in place.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                SearchVideoActivity.this.adapter.getFilter().filter(str);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                SearchVideoActivity.this.adapter.getFilter().filter(str);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is made on every resume because an AsyncTask instance can execute only once;
        // reloading here also picks up changes made while the activity was paused.
        new LoadVideosTask(this).execute(new Void[0]);
    }

    /**
     * A non-static inner class, so onPostExecute can reach the enclosing activity's videos;
     * activity supplies the ContentResolver and runOnUiThread.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public Activity activity;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(List<MediaItem> list) {
            super.onPostExecute(list);
            // Clear then addAll changes the list the adapter was built with, so an empty result
            // empties it rather than leaving stale entries.
            SearchVideoActivity.this.videos.clear(); SearchVideoActivity.this.videos.addAll(list);
            // onPostExecute already runs on the main thread, so runOnUiThread runs the task at
            // once instead of posting it.
            activity.runOnUiThread(new RefreshSearchAdapterTask(this));
        }

        public LoadVideosTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public List<MediaItem> doInBackground(Void... voidArr) {
            List<MediaItem> found = new ArrayList<>();
            // API 29 and above uses getContentUri("external"); older releases use the
            // EXTERNAL_CONTENT_URI constant.
            Uri videoUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // The projection holds just the columns read below, and getColumnIndexOrThrow throws
            // if one is absent; sorting by date_added DESC puts the newest video first.
            Cursor query = activity.getContentResolver().query(videoUri, new String[]{"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added"}, null, null, "date_added DESC");
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            // Rewinds to before the first row so the first moveToNext lands on row 0 and no row is
            // missed.
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                if (!(UiHelpers.cursorStringStartsWith(query, "bucket_display_name", ".") || UiHelpers.cursorStringStartsWith(query, "title", "."))) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                    mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                    mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    mediaItem.bucketId = query.getString(query.getColumnIndexOrThrow("bucket_id"));
                    mediaItem.bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
                    mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
                    DateGroup dateGroup = new DateGroup<>();
                    dateGroup.date = mediaItem.dateAdded;
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                    if (arrayList2.contains(dateGroup)) {
                        ((DateGroup) arrayList.get(arrayList.indexOf(dateGroup))).items.add(mediaItem);
                    } else {
                        dateGroup.items.add(mediaItem);
                        arrayList.add(dateGroup);
                        arrayList2.add(dateGroup);
                    }
                    // found keeps cursor order, so the returned list stays newest first.
                    found.add(mediaItem);
                }
            }
            query.close();
            // Returns the list filled above; onPostExecute copies it into videos on the main thread.
            return found;
        }
    }
}
