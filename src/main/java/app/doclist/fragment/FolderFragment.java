/*
 * Loads every document off the main thread, buckets them into one DateGroup per folder, and shows
 * the buckets with a grid or list album adapter chosen by SelectionState.viewMode. Unlike the
 * all-documents page it keeps no static adapter and publishes no list; each load builds a new
 * adapter and layout manager.
 */
package app.doclist.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.doclist.adapter.AlbumGridAdapter;
import app.doclist.adapter.AlbumListAdapter;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Page 1 of the documents screen: the folders that hold documents, as a grid (AlbumGridAdapter) or
 * a list (AlbumListAdapter). It reloads on resume and on "TAG_REFRESH" with refreshAlbums set.
 */
public class FolderFragment extends Fragment {
    public View v;
    public RecyclerView recyclerView;
    public FolderRefreshReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new FolderRefreshReceiver();
        // Registered from onCreate to onDestroy, so refresh broadcasts arrive even while the page
        // is off screen.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_docs, container, false);
        recyclerView = v.findViewById(R.id.rvDocs);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new load, so the folder list is rebuilt whenever the page returns.
        new FolderLoadTask(requireContext()).execute();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public class FolderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared before loading, so the flag acts as a one-shot request; a "TAG_REFRESH"
            // without it is ignored here, even if AllDocsFragment acts on the same broadcast.
            if (SelectionState.refreshAlbums) {
                SelectionState.refreshAlbums = false;
                new FolderLoadTask(context).execute();
            }
        }
    }

    /** Loads the documents and groups them by folder (name and path). */
    public class FolderLoadTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public final Context context;

        public FolderLoadTask(Context context) {
            // Keeps the application context rather than the one passed in, so this field holds no
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            List<DateGroup<MediaItem>> groups = new ArrayList<>();
            for (MediaItem doc : BaseDocumentActivity.loadDocuments(context)) {
                DateGroup<MediaItem> group = new DateGroup<>();
                // The key pairs the folder's display name with the parent directory of the
                // document's path; whether same-named folders in different places stay apart
                // depends on DateGroup.equals.
                group.name = doc.folder;
                group.path = SelectionState.getParentPath(doc.path);
                // A match reuses the existing group, so one folder's documents collect in one
                // bucket in first-seen order: a/x, b/y, a/z give [a: x, z; b: y].
                int index = groups.indexOf(group);
                if (index < 0) {
                    groups.add(group);
                } else {
                    group = groups.get(index);
                }
                group.items.add(doc);
            }
            return groups;
        }

        @Override
        public void onPostExecute(List<DateGroup<MediaItem>> groups) {
            // With no attached activity or no created view there is nothing to show, so the result
            // is dropped.
            if (getActivity() == null || recyclerView == null) {
                return;
            }
            if ("Grid".equals(SelectionState.viewMode)) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SelectionState.gridColumns));
                recyclerView.setAdapter(new AlbumGridAdapter(groups, getActivity()));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new AlbumListAdapter(groups, getActivity()));
            }
        }
    }
}
