/*
 * Loads every document off the main thread, buckets them into DateGroup objects keyed by
 * dateAdded, and installs either a flat grid adapter or a grouped list adapter according to
 * SelectionState.viewMode. Each load replaces the adapter and layout manager outright instead of
 * updating the old ones. The adapter it builds is kept in a static field, with the other field set
 * to null, and the loaded list is copied into BaseDocumentActivity.fileInfos.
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

import app.callback.AppsCallback;
import app.doclist.adapter.DateHeaderAdapter;
import app.doclist.adapter.DocViewAdapter;
import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Page 0 of the documents screen: every document, grouped by day under DateHeaderAdapter (list),
 * or in one DocViewAdapter grid. It reloads on resume and on "TAG_REFRESH" with refreshDocs set.
 */
public class AllDocsFragment extends Fragment {
    public View v;
    public RecyclerView recyclerView;
    public DocsRefreshReceiver refreshReceiver;
    /**
     * After any finished load at most one of these two is non-null, which shows the mode on
     * screen.
     */
    public static DateHeaderAdapter listAdapter;
    public static DocViewAdapter gridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new DocsRefreshReceiver();
        // Registered in onCreate and removed in onDestroy, so broadcasts arrive for the fragment's
        // whole life, not only while it is resumed.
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
        // Every resume starts a fresh load, so the page is rebuilt each time it comes back to the
        // front.
        new DocsLoadTask(requireContext()).execute();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public class DocsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is cleared before the load starts, so one broadcast with the flag set
            // causes one reload, and broadcasts without it do nothing here.
            if (SelectionState.refreshDocs) {
                SelectionState.refreshDocs = false;
                new DocsLoadTask(context).execute();
            }
        }
    }

    /** Loads the documents and groups them by their day ("dd.MMM.yyyy"), newest first. */
    public class DocsLoadTask extends AsyncTask<Void, Void, List<DateGroup<MediaItem>>> {
        public final Context context;
        public ArrayList<MediaItem> docs;

        public DocsLoadTask(Context context) {
            // Keeps the application context rather than the one passed in, so this field holds no
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public List<DateGroup<MediaItem>> doInBackground(Void... voids) {
            // docs is kept on the task because onPostExecute needs the flat list for the grid
            // adapter and for fileInfos.
            docs = BaseDocumentActivity.loadDocuments(context);
            List<DateGroup<MediaItem>> groups = new ArrayList<>();
            for (MediaItem doc : docs) {
                DateGroup<MediaItem> group = new DateGroup<>();
                group.date = doc.dateAdded;
                // indexOf depends on DateGroup.equals matching a group with the same date. Groups
                // come out in the order their first document appears: docs dated D1, D2, D1 give
                // [D1: first and third, D2: second].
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
            BaseDocumentActivity.fileInfos = docs;
            if ("Grid".equals(SelectionState.viewMode)) {
                listAdapter = null;
                gridAdapter = new DocViewAdapter(docs, getActivity(), 0, new AppsCallback() {
                    @Override
                    public void onSelectionChanged() {
                        // This notifies whichever adapter the RecyclerView holds when it is
                        // called, which may be one from a later load.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
                // The column count is read when the load finishes, so a change to gridColumns
                // shows only after the next load.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SelectionState.gridColumns));
                recyclerView.setAdapter(gridAdapter);
            } else {
                gridAdapter = null;
                listAdapter = new DateHeaderAdapter(groups, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(listAdapter);
            }
        }
    }
}
