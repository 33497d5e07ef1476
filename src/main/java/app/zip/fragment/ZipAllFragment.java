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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.media.scan.SelectionState;
import app.model.DateGroup;
import app.model.MediaItem;
import app.zip.adapter.ZipDateAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Shows every zip under BaseZipActivity.rootPath grouped into DateGroups. The group lists and the
 * adapter are static, so every rescan must clear them first or groups are duplicated.
 */
public class ZipAllFragment extends Fragment {
    public View v;
    public RecyclerView recyclerView;
    public ZipRefreshReceiver refreshReceiver;
    public ArrayList<MediaItem> zipFiles = new ArrayList<>();
    /**
     * allDateGroups and seenGroups are filled together from a walk's lists. allDateGroups is later
     * sorted while seenGroups keeps scan order, so only allDateGroups reflects display order. Both
     * must be cleared together.
     */
    public static List<DateGroup<MediaItem>> allDateGroups = new ArrayList<>();
    public static List<DateGroup> seenGroups = new ArrayList<>();
public static ZipDateAdapter dateAdapter;

    /**
     * Walks root depth-first. It takes every file whose name ends with ".zip", skipping files
     * whose own name or parent folder name starts with ".". Matches go into the
     * passed list and the passed group lists, and the same list is returned. A root that is not a
     * directory, or whose listFiles returns null, adds nothing.
     */
    public static ArrayList<MediaItem> scanZipFiles(String root, ArrayList<MediaItem> zipFiles, List<DateGroup<MediaItem>> allDateGroups, List<DateGroup> seenGroups) {
        File rootFile = new File(root);
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (files[i].getName().endsWith(".zip") && !files[i].getParentFile().getName().startsWith(".") && !files[i].getName().startsWith(".")) {
                            MediaItem zipItem = new MediaItem();
                            zipItem.name = files[i].getName();
                            zipItem.folder = files[i].getParentFile().getName();
                            zipItem.path = files[i].getAbsolutePath();
                            zipItem.size = files[i].length();
                            zipItem.dateAdded = SelectionState.formatTimestamp(files[i].lastModified());

                            DateGroup<MediaItem> currentGroup = new DateGroup<>();
                            currentGroup.timestamp = files[i].lastModified();
                            // When an equal group already exists, this new group is discarded. The
                            // existing group keeps the timestamp of its first-scanned file, and
                            // sorting uses that value.
                            currentGroup.date = zipItem.dateAdded;
                            currentGroup.path = SelectionState.getParentPath(zipItem.path);

                            // Grouping relies on DateGroup equality. A file whose group equals one
                            // already seen is appended to the matching entry in allDateGroups
                            // instead of creating a new group.
                            if (!seenGroups.contains(currentGroup)) {
                                currentGroup.items.add(zipItem);
                                allDateGroups.add(currentGroup);
                                seenGroups.add(currentGroup);
                            } else {
                                allDateGroups.get(allDateGroups.indexOf(currentGroup)).items.add(zipItem);
                            }
                            zipFiles.add(zipItem);
                        }
                    } else if (files[i].isDirectory()) {
                        scanZipFiles(files[i].getAbsolutePath(), zipFiles, allDateGroups, seenGroups);
                    }
                }
            }
        }
        return zipFiles;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check the global flag to see if a refresh is needed
        if (SelectionState.needsZipRefresh) {
            // Reset flag so that future resumes do not unnecessarily rescan
            SelectionState.needsZipRefresh = false;
            loadZipFiles();
        } else {
            // If no refresh is needed, simply re-use the current adapter.
            if (dateAdapter == null) {
                return;
            }
            recyclerView.setAdapter(dateAdapter);
        }
    }

    /**
     * Walks the root folder on a worker thread into lists of its own; the main thread then
     * refills the shared lists with them, newest group first, and sets a new adapter.
     */
    public void loadZipFiles() {
        final String rootPath = BaseZipActivity.rootPath;
        final List<DateGroup<MediaItem>> groups = new ArrayList<>();
        final List<DateGroup> seen = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaItem> found = scanZipFiles(rootPath, new ArrayList<MediaItem>(), groups, seen);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Clear any existing data
                        zipFiles.clear();
                        allDateGroups.clear();
                        seenGroups.clear();

                        // Take the ZIP file list and groups the walk built from the root folder
                        zipFiles.addAll(found);
                        allDateGroups.addAll(groups);
                        seenGroups.addAll(seen);

                        // Sort the date groups and reverse the order to show the newest first
                        Collections.sort(allDateGroups, new ModifiedDateComparator());
                        Collections.reverse(allDateGroups);

                        // Update the adapter with the refreshed list
                        if (getActivity() == null) {
                            // If this early return is taken, the rescanned data is already in the static lists
                            // but no new adapter is set.
                            return; // Safety check in case the fragment is not attached to an activity
                        }
                        dateAdapter = new ZipDateAdapter(allDateGroups, getActivity());
                        recyclerView.setAdapter(dateAdapter);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        dateAdapter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshReceiver = new ZipRefreshReceiver();
        // Registers refreshReceiver for the "TAG_REFRESH" action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

/**
 * A broadcast only causes a rescan when needsZipRefresh is also set, because it just calls f0.
 */
public class ZipRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Refresh the file list
        onResume();
    }
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_all_zip, container, false);
        recyclerView = v.findViewById(R.id.allVideoRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollContainer(true);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setItemAnimator(null);

        loadZipFiles();
        return v;
    }

    /**
     * Orders groups ascending by timestamp through compareTo, so every group's timestamp must be
     * non-null. scanZipFiles always sets it.
     */
    public static class ModifiedDateComparator implements Comparator {
        public ModifiedDateComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            DateGroup image1 = (DateGroup) obj;
            DateGroup image2 = (DateGroup) obj2;
            return image1.timestamp.compareTo(image2.timestamp);
        }
    }
}
