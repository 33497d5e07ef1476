/*
 * Lets the user search every document by file name. onCreate wires the SearchView so that each
 * query change or submit is passed to the adapter's filter, then starts SearchLoadTask. The task
 * loads the documents off the main thread through BaseDocumentActivity.loadDocuments and, back on
 * the main thread, builds the SearchAdapter. Until then adapter is null, so the listener ignores
 * queries and onPostExecute applies whatever was typed meanwhile.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.doclist.adapter.SearchAdapter;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Document search, started from the documents screen's search button: every document in a
 * SearchAdapter, narrowed by file name through its SearchFilter as the query changes. A tap on a hit
 * opens it.
 */
public class SearchDocActivity extends AppCompatActivity {
    public SearchView searchView;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doc);
        searchView = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchView.setQueryHint("Type your keyword here");
        // Expanding the field and then clearing focus shows the search box open without it holding
        // focus when the screen starts.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit is handled like a change, so pressing the search key filters the same
                // way typing does.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                // False leaves the SearchView's default handling in place.
                return false;
            }
        });
        new SearchLoadTask(this).execute();
    }

    public class SearchLoadTask extends AsyncTask<Void, Void, List<MediaItem>> {
        public final Context context;

        public SearchLoadTask(Context context) {
            // Only the application context is kept in this field; the inner class still reaches
            // the activity itself for the adapter and views.
            this.context = context.getApplicationContext();
        }

        @Override
        public List<MediaItem> doInBackground(Void... voids) {
            return BaseDocumentActivity.loadDocuments(context);
        }

        @Override
        public void onPostExecute(List<MediaItem> docs) {
            // The adapter gets its own copy of the loaded list.
            adapter = new SearchAdapter(new ArrayList<>(docs), SearchDocActivity.this);
            recyclerView.setAdapter(adapter);
            // A query typed while the list loaded applies at once.
            adapter.getFilter().filter(searchView.getQuery());
        }
    }
}
