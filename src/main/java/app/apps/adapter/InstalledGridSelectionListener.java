package app.apps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import file.info.FileInfo;

/**
 * Tap on an installed-app grid cell outside selection: opens the app.
 */
public class InstalledGridSelectionListener implements View.OnClickListener {

    public final InstalledGridAdapter adapter;
    public final FileInfo item;

    public InstalledGridSelectionListener(InstalledGridAdapter adapter, FileInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        open(adapter.activity, item);
    }

    /** Starts the app's launcher activity; item.type holds its package name. */
    public static void open(Activity activity, FileInfo item) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(item.type);
        if (launch == null) {
            Toast.makeText(activity, "This app can't be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(launch);
    }
}
