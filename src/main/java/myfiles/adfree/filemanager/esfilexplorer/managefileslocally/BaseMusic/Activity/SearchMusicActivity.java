/*
 * Shows a live-filtered list of the device's audio files. onCreate builds the vertical
 * RecyclerView with a SearchAdapter over the shared musicItems list and sends every query change
 * or submit to the adapter's filter. Each onResume starts LoadMusicTask, which clears and refills
 * that same list from MediaStore on a background thread, newest first. It then posts
 * SearchRefreshRunnable to the UI thread, so the adapter works from the list object it was given
 * at creation.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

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

import app.ui.helpers.UiHelpers;

import app.model.DateGroup;
import app.model.MediaItem;
import app.music.adapter.SearchAdapter;
import app.music.handlers.SearchRefreshRunnable;
import app.media.scan.SelectionState;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchMusicActivity extends AppCompatActivity {
    public SearchAdapter adapter;
    public List<MediaItem> musicItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_music);
        this.searchView = (SearchView) findViewById(R.id.search);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the musicItems instance itself, which is why the loader clears and
        // refills this list rather than replacing it.
        SearchAdapter searchAdapter = new SearchAdapter(this.musicItems, this);
        this.adapter = searchAdapter;
        this.recyclerView.setAdapter(searchAdapter);
        this.searchView.setActivated(true);
        this.searchView.setQueryHint("Type your keyword here");
        // Expanding and de-iconifying keeps the search field open, and clearFocus then drops the
        // input focus that the expansion gives it.
        this.searchView.onActionViewExpanded();
        this.searchView.setIconified(false);
        this.searchView.clearFocus();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // Filtering on submit as well as on each change means the results always match the
                // latest text; returning false leaves the default handling to the SearchView.
                SearchMusicActivity.this.adapter.getFilter().filter(str);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                SearchMusicActivity.this.adapter.getFilter().filter(str);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the load on every resume refreshes the list whenever the screen comes back into
        // view.
        new LoadMusicTask(this).execute(new Void[0]);
    }

    /**
     * As an inner class, the task can reach the activity's musicItems; the stored activity
     * supplies the content resolver and the UI-thread posting.
     */
    public class LoadMusicTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public Activity activity;

        public LoadMusicTask(Activity activity2) {
            this.activity = activity2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<MediaItem> doInBackground(Void... voidArr) {
            SearchMusicActivity.this.musicItems.clear();
            // From API 29 the external audio collection is fetched by volume name; older versions
            // use the fixed external content URI.
            Uri uri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id", "title", "_data", "_size", "_display_name", "album_id", "album", "date_added"};
            // Sorting by date_added descending makes the first row the most recently added track,
            // and musicItems keeps that order.
            Cursor query = this.activity.getContentResolver().query(uri, projection, null, null, "date_added DESC");
            ArrayList arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            // Moving to position -1 makes the first moveToNext land on row 0, so no row is
            // skipped.
            if (query.getPosition() != -1) {
                query.moveToPosition(-1);
            }
            while (query.moveToNext()) {
                // Entries whose title or display name begins with a dot are skipped
                if (!UiHelpers.cursorStringStartsWith(query, "title", ".") && !UiHelpers.cursorStringStartsWith(query, "_display_name", ".")) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
                    mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
                    mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
                    mediaItem.albumId = query.getString(query.getColumnIndexOrThrow("album_id"));
                    mediaItem.displayName = query.getString(query.getColumnIndexOrThrow("_display_name"));
                    mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
                    // Items are bucketed by date and parent folder. Matching an existing bucket
                    // through contains and indexOf relies on DateGroup's equality; the first item
                    // of a new bucket creates it, and later matches are appended to it.
                    DateGroup dateGroup = new DateGroup<>();
                    dateGroup.date = mediaItem.dateAdded;
                    dateGroup.path = SelectionState.getParentPath(mediaItem.path);
                    if (!arrayList2.contains(dateGroup)) {
                        dateGroup.items.add(mediaItem);
                        arrayList.add(dateGroup);
                        arrayList2.add(dateGroup);
                    } else {
                        ((DateGroup) arrayList.get(arrayList.indexOf(dateGroup))).items.add(mediaItem);
                    }
                    // Only items that passed the dot-prefix check reach the shared list the
                    // adapter filters.
                    SearchMusicActivity.this.musicItems.add(mediaItem);
                }
            }
            // Closing the cursor releases it once every row has been read.
            query.close();
            return SearchMusicActivity.this.musicItems;
        }

        @Override
        public void onPostExecute(List<MediaItem> list) {
            super.onPostExecute(list);
            // The returned list is the same musicItems object, so this assignment keeps the
            // adapter's reference intact.
            SearchMusicActivity.this.musicItems = list;
            this.activity.runOnUiThread(new SearchRefreshRunnable(this));
        }
    }
}
