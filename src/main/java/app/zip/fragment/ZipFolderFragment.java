package app.zip.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.zip.adapter.AlbumAdapter;
import app.zip.adapter.AlbumListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Groups zips by parent folder and shows them through AlbumAdapter in "Grid" viewMode or
 * AlbumListAdapter otherwise. Groups, items and both adapters are static and shared.
 */
public class ZipFolderFragment extends Fragment {
    public static List<DateGroup<MediaItem>> folderGroups = new ArrayList<>();
public static AlbumAdapter folderAdapter;
    public static AlbumListAdapter listAdapter;
    public static ArrayList<MediaItem> zipFiles = new ArrayList<>();
        public RecyclerView recyclerView;
    public FolderRefreshReceiver refreshReceiver;
    private int scanDepth;
    /**
     * Folder counterpart of ZipAllFragment.scanZipFiles. A group's date holds the folder name and
     * folderPath the parent path, with no timestamp set. seenGroups is local, so each recursive
     * call, one per directory, starts a fresh one.
     * Groups go into the passed folderGroups, which is returned. Synchronized: scanDepth is one per
     * fragment, so two walks (the view's and a refresh's) take turns.
     */
    public synchronized List<DateGroup<MediaItem>> scanFolderZips(String root, ArrayList<MediaItem> zipFiles, List<DateGroup<MediaItem>> folderGroups) {
        ArrayList<DateGroup<MediaItem>> seenGroups = new ArrayList<>();
        File f = new File(root);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (files[i].getName().endsWith(".zip") && !files[i].getParentFile().getName().startsWith(".") && !files[i].getName().startsWith(".")) {
                            MediaItem zipItem = new MediaItem();
                            zipItem.name = files[i].getName();
                            zipItem.folder = files[i].getParentFile().getName();
                            zipItem.path = files[i].getAbsolutePath();
                            zipItem.size = files[i].length();
                            zipItem.folder = files[i].getParentFile().getName();
                            zipItem.dateAdded = SelectionState.formatTimestamp(files[i].lastModified());
                            zipFiles.add(zipItem);
                            DateGroup<MediaItem> currentGroup = new DateGroup<>();
                            currentGroup.name = zipItem.folder;
                            currentGroup.path = SelectionState.getParentPath(zipItem.path);
                            // Grouping relies on DateGroup equality over the folder-name date and
                            // folderPath. An equal group gets the item appended to its entry in
                            // folderGroups.
                            if (!seenGroups.contains(currentGroup)) {
                                currentGroup.items.add(zipItem);
                                folderGroups.add(currentGroup);
                                seenGroups.add(currentGroup);
                            } else {
                                folderGroups.get(folderGroups.indexOf(currentGroup)).items.add(zipItem);
                            }
                        }
                    } else if (files[i].isDirectory()) {
                        scanDepth++;
                        scanFolderZips(files[i].getAbsolutePath(), zipFiles, folderGroups);
                        scanDepth--;
                    }
                }
            }
        }
        // Runs only once, after the whole walk, not at the end of nested recursive calls.
        if (scanDepth == 0) {
            Collections.reverse(folderGroups);
        }
        return folderGroups;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in R.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        folderAdapter = null;
        listAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans only when needsFolderRefresh is set. Otherwise it only rebuilds the layout
        // manager for the current viewMode and reattaches the existing static adapter.
        if (SelectionState.needsFolderRefresh) {
            SelectionState.needsFolderRefresh = false;
            loadZipGroups();
        } else {
            if (SelectionState.viewMode == "Grid") {
                // SelectionState.gridColumns sets the column count.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SelectionState.gridColumns);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setLayoutAnimation(null);
                recyclerView.setAdapter(folderAdapter);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setLayoutAnimation(null);
                recyclerView.setAdapter(listAdapter);
            }
        }
    }
    /**
     * Clears both static lists first because the walk's result is added to them. Both adapters are
     * built here so that later viewMode switches in f0 need only a layout manager and setAdapter.
     */
    public void loadZipGroups() {
        // The walk runs on a worker thread into lists of its own; the main thread then moves them
        // into the shared static lists and builds the adapters.
        final ArrayList<MediaItem> found = new ArrayList<>();
        final List<DateGroup<MediaItem>> groups = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanFolderZips(BaseZipActivity.rootPath, found, groups);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy cleared the static adapters; a fragment destroyed meanwhile must
                        // not set them again, with no activity to inflate their rows.
                        if (getActivity() == null) {
                            return;
                        }
                        folderGroups.clear();
                        zipFiles.clear();
                        folderGroups.addAll(groups);
                        zipFiles.addAll(found);
                        folderAdapter = new AlbumAdapter(folderGroups, getActivity());
                        listAdapter = new AlbumListAdapter(folderGroups, getActivity());
                        if (SelectionState.viewMode == "Grid") {
                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SelectionState.gridColumns);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setLayoutAnimation(null);
                            recyclerView.setAdapter(folderAdapter);
                        } else  {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setLayoutAnimation(null);
                            recyclerView.setAdapter(listAdapter);
                        }
                    }
                });
            }
        }).start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new FolderRefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

    /**
     * A broadcast only causes a rescan when needsFolderRefresh is also set, because it just calls
     * f0.
     */
    public class FolderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh the file list
            onResume();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_folder_zip, container, false);
        ButterKnife.bind(this, v);
        recyclerView = v.findViewById(R.id.rvImages);
        // Building the view always rescans, whatever needsFolderRefresh says.
        loadZipGroups();
        return v;
    }


}
