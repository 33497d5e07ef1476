package app.apps.adapter;

import android.view.View;

import file.info.FileInfo;

/**
 * Tap on an installed-app list row outside selection: opens the app.
 */
public class InstalledListSelectionListener implements View.OnClickListener {

    public final InstalledListAdapter adapter;
    public final FileInfo item;

    public InstalledListSelectionListener(InstalledListAdapter adapter, FileInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        InstalledGridSelectionListener.open(adapter.activity, item);
    }
}
