package app.apps.adapter;

import android.view.View;

import app.model.MediaItem;

/**
 * Tap on an APK list row outside selection: installs the APK.
 */
public class ApkListSelectionListener implements View.OnClickListener {

    public final ApkListAdapter adapter;
    public final MediaItem item;

    public ApkListSelectionListener(ApkListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ApkGridSelectionListener.install(adapter.activity, item.path);
    }
}
