/*
 * Lists the user-installed apps in a RecyclerView, shown either as a 3-column grid or as a
 * vertical list depending on SelectionState.viewMode. onCreateView fills the static installedApps
 * list, builds the selection callback, then calls setupAdapters, which wraps that same list in
 * both a grid and a list adapter and attaches one of them. onResume either reloads everything when
 * SelectionState.refreshNeeded is set, or re-attaches the existing adapter for the current view
 * mode. A local "TAG_REFRESH" broadcast, registered in onCreate and unregistered in onDestroy,
 * calls onResume directly.
 */
package app.installed.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import app.apps.adapter.InstalledGridAdapter;
import app.apps.adapter.InstalledListAdapter;
import file.info.FileInfo;
import app.callback.AppsCallback;
import app.media.scan.SelectionState;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import java.util.ArrayList;
import java.util.List;

public class InstalledFragment extends Fragment {

    /**
     * Both adapters are built over the same installedApps list, so any change to that list shows
     * up in whichever adapter is attached once it is notified.
     */
    public static InstalledGridAdapter gridAdapter;
    public static InstalledListAdapter listAdapter;

    public AppsCallback listener;
    /**
     * Static, so every instance of this fragment shares one list; loadInstalledApps clears and
     * refills it in place, keeping the reference the adapters hold.
     */
    public static ArrayList<FileInfo> installedApps = new ArrayList<>();
    public RecyclerView recyclerView;

    public InstalledFragment() {
    }

    /**
     * Needs an attached activity, since getActivity() is dereferenced. A package whose icon lookup
     * throws NameNotFoundException is skipped entirely, while one whose label lookup fails is
     * still added with an empty name.
     */
    public void loadInstalledApps() {
        installedApps.clear();
        PackageManager packageManager = getActivity().getPackageManager();
        List<ApplicationInfo> packages =
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        // Loop through apps, skipping system and updated system apps
        for (ApplicationInfo packageInfo : packages) {
            // Either flag alone excludes the app, so a system app that the user has updated is
            // skipped too.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ||
                    (packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0) {
                continue;
            } else {
                try {
                    Drawable drawable = getActivity().getPackageManager().
                            getApplicationIcon(packageInfo.packageName);
                    // The icon is rasterized into a fixed-size ARGB bitmap matching its intrinsic
                    // size, at least one pixel per side.
                    Bitmap bitmap = Bitmap.createBitmap(
                            Math.max(1, drawable.getIntrinsicWidth()),
                            Math.max(1, drawable.getIntrinsicHeight()),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(bitmap);
                    // The bounds span the whole canvas, so the icon is scaled to fill the bitmap;
                    // a drawable reporting -1 for both intrinsic sizes is drawn into a 1x1 bitmap.
                    drawable.setBounds(
                            0,
                            0,
                            canvas.getWidth(),
                            canvas.getHeight()
                    );
                    drawable.draw(canvas);
                    // Stays empty when the label lookup below throws.
                    String appName = "";
                    PackageManager packageManagerApp = getActivity().getApplicationContext().getPackageManager();

                    try {
                        ApplicationInfo applicationInfo = packageManagerApp.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                        appName = packageManagerApp.getApplicationLabel(applicationInfo).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    FileInfo callApp = new FileInfo();
                    callApp.thumbnail = bitmap;
                    callApp.name = appName;
                    callApp.path = packageInfo.sourceDir;
                    // type holds the package name, while name holds the label.
                    callApp.type = packageInfo.packageName;

                    installedApps.add(callApp);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pass the same receiver instance that onCreate registered.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag first means later resumes and broadcasts take the cheaper re-attach
        // branch until something sets it again.
        if (SelectionState.refreshNeeded) {
            SelectionState.refreshNeeded = false;
            installedApps.clear();
            loadInstalledApps();
            getActivity().runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      setupAdapters();
                                  }
                              }
            );
        } else {
            // Sets the view type
            if (SelectionState.viewMode == "Grid") {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setLayoutAnimation(null);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setLayoutAnimation(null);
                recyclerView.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates fresh adapters on every call and passes them the current listener, so listener must
     * be assigned first. Only the adapter for the current mode is attached; the other stays in its
     * static field for onResume's re-attach branch.
     */
    public void setupAdapters() {
        gridAdapter = new InstalledGridAdapter(installedApps, getActivity(), listener);
        listAdapter = new InstalledListAdapter(installedApps, getActivity(), listener);

        if (SelectionState.viewMode == "Grid") {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setLayoutAnimation(null);
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setLayoutAnimation(null);
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Kept as a field so the same instance is passed to the calls here and in onDestroy.
     */
    public RefreshReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new RefreshReceiver();

        // Each "TAG_REFRESH" broadcast calls onResume, which reloads only when
        // SelectionState.refreshNeeded is set.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("TAG_REFRESH"));
    }

    /**
     * As an inner class, each receiver calls onResume on the fragment that created it.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installed, container, false);
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.rvImages);

        installedApps.clear();
        loadInstalledApps();

        // Notifies whichever adapters exist, so a selection made in one view is redrawn in both.
        listener = new AppsCallback() {
            @Override
            public void onSelectionChanged() {
                if (gridAdapter != null)
                    gridAdapter.notifyDataSetChanged();
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
        };
        // Runs after the listener is assigned, because the adapters take it at construction.
        setupAdapters();

        return view;
    }

}
