package app.installed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.apps.adapter.ApkGridAdapter;
import app.apps.adapter.ApkListAdapter;
import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The "APK Files" page: every .apk file on the external storage, as a grid of 3 or a list. The
 * twin of InstalledFragment: static adapters over one static list, re-laid out on "TAG_REFRESH".
 */
public class ApkFilesFragment extends Fragment {

    public static ApkGridAdapter gridAdapter;
    public static ApkListAdapter listAdapter;
    public static ArrayList<MediaItem> apkFiles = new ArrayList<>();
    public AppsCallback listener;
    public RecyclerView recyclerView;
    public RefreshReceiver receiver;

    /** Adds each .apk file under root to out, named without its extension; hidden files and folders are skipped. */
    public static void scanApkFiles(File root, ArrayList<MediaItem> out) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanApkFiles(file, out);
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                MediaItem item = new MediaItem();
                item.name = file.getName().substring(0, file.getName().length() - 4);
                item.path = file.getAbsolutePath();
                out.add(item);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("TAG_REFRESH"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed, container, false);
        recyclerView = view.findViewById(R.id.rvImages);
        apkFiles.clear();
        // The walk runs on a worker thread into a list of its own; the main thread then fills
        // apkFiles, which both adapters show, and refreshes them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaItem> found = new ArrayList<>();
                scanApkFiles(Environment.getExternalStorageDirectory(), found);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        apkFiles.clear();
                        apkFiles.addAll(found);
                        gridAdapter.notifyDataSetChanged();
                        listAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
        listener = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                gridAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
            }
        };
        gridAdapter = new ApkGridAdapter(apkFiles, getActivity(), listener);
        listAdapter = new ApkListAdapter(apkFiles, getActivity(), listener);
        return view;
    }

    /** Shows the list in the current view mode. */
    @Override
    public void onResume() {
        super.onResume();
        if (SelectionState.viewMode.equals("Grid")) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(listAdapter);
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    }
}
