/*
 * Shows a searchable list of the device's images. The activity hands its images list to a
 * SearchResultAdapter and sends each query change or submit through a new SearchFilter on that
 * adapter. Every resume starts a LoadImagesTask, which reads JPEG, PNG, JPG and GIF entries from
 * MediaStore off the UI thread. The task then refills the shared list in place and runs an adapter
 * refresh runnable.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.listeners.SearchAdapterRefreshRunnable;
import app.gallery.adapter.SearchFilter;
import app.gallery.adapter.SearchResultAdapter;
import app.model.DateGroup;
import app.model.MediaItem;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchImgActivity extends AppCompatActivity {
  public SearchResultAdapter adapter;
  /**
   * Filled in place by onPostExecute rather than reassigned, so the adapter that was given this
   * object keeps seeing the current items.
   */
  public List<MediaItem> images = new ArrayList();
  public RecyclerView recyclerView;
  public SearchView searchView;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_search_img);
    this.searchView = findViewById(R.id.search);
    this.recyclerView = findViewById(R.id.recyclerView);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter gets this exact list object. The background load builds a new list, and the UI
    // thread then clears and refills this same object from it.
    SearchResultAdapter searchResultsAdapter = new SearchResultAdapter(this.images, this);
    this.adapter = searchResultsAdapter;
    this.recyclerView.setAdapter(adapter);
     searchView.setActivated(true);
    searchView.setQueryHint("Type your keyword here");
    searchView.onActionViewExpanded();
    searchView.setIconified(false);
    // Expands the view and turns off iconified mode so the query box is open at once, then clears
    // focus from it.
    searchView.clearFocus();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // A new filter is built for each keystroke over the same adapter; returning false leaves
        // SearchView to its default handling.
        SearchFilter searchFilter = new SearchFilter(SearchImgActivity.this.adapter);
        searchFilter.filter(newText);
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        SearchFilter searchFilter = new SearchFilter(SearchImgActivity.this.adapter);
        searchFilter.filter(query);
        return false;
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the screen reloads all images; each finished task
    // replaces the list contents.
    new LoadImagesTask(this).execute(new Void[0]);
  }

  public class LoadImagesTask extends AsyncTask<Void, List<MediaItem>, List<MediaItem>> {
    public SearchImgActivity activity;

    public LoadImagesTask(SearchImgActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public List<MediaItem> doInBackground(Void... objArr) {
      List<MediaItem> loaded = new ArrayList<>();
      String[] projection = {"_id", "title", "_data", "_size", "bucket_id", "bucket_display_name", "date_added", "orientation"};
      String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg", "image/gif"};
      // The four placeholders bind to mimeTypes in order, so a row matches if its mime_type equals
      // any one of them; a null sort order leaves ordering to the provider.
      Cursor query = SearchImgActivity.this.getBaseContext().getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", mimeTypes, null);
      ArrayList arrayList = new ArrayList();
      ArrayList arrayList2 = new ArrayList();
      // Rewinds the cursor to before the first row so the moveToNext loop starts at row 0.
      if (query.getPosition() != -1) {
        query.moveToPosition(-1);
      }
      while (query.moveToNext()) {
        // Skips rows whose bucket name or title the helper reports as starting with a dot.
        if (!UiHelpers.cursorStringStartsWith(query, "bucket_display_name", ".") && !UiHelpers.cursorStringStartsWith(query, "title", ".")) {
          MediaItem mediaItem = new MediaItem();
          mediaItem.id = query.getLong(query.getColumnIndexOrThrow("_id"));
          mediaItem.name = query.getString(query.getColumnIndexOrThrow("title"));
          mediaItem.path = query.getString(query.getColumnIndexOrThrow("_data"));
          mediaItem.size = query.getLong(query.getColumnIndexOrThrow("_size"));
          mediaItem.bucketId = query.getString(query.getColumnIndexOrThrow("bucket_id"));
          mediaItem.bucketName = query.getString(query.getColumnIndexOrThrow("bucket_display_name"));
          mediaItem.dateAdded = UiHelpers.formatCursorDate(query, "date_added");
          DateGroup dateHeader = new DateGroup();
          dateHeader.date = mediaItem.dateAdded;
          dateHeader.path = SelectionState.getParentPath(mediaItem.path);
          // Matching uses DateGroup equality through contains and indexOf: the first item for a
          // group creates it, and later items with an equal group are appended to the stored one.
          if (!arrayList2.contains(dateHeader)) {
            dateHeader.items.add(mediaItem);
            arrayList.add(dateHeader);
            arrayList2.add(dateHeader);
          } else {
            ((DateGroup) arrayList.get(arrayList.indexOf(dateHeader))).items.add(mediaItem);
          }
          loaded.add(mediaItem);
        }
      }
      query.close();
      // Returns a new list, which onPostExecute copies into the list object the adapter was given.
      return loaded;
    }

    @Override
    public void onPostExecute(List<MediaItem> images) {
      super.onPostExecute(images);
      SearchImgActivity.this.images.clear();
      // Clearing and refilling keeps the adapter's list object; an empty result leaves the list
      // empty.
      SearchImgActivity.this.images.addAll(images);
      // onPostExecute already runs on the UI thread, where Activity.runOnUiThread runs the
      // runnable at once rather than posting it.
      this.activity.runOnUiThread(new SearchAdapterRefreshRunnable(this));
    }
  }
}
