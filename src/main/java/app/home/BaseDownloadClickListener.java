package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

/**
 * Holds the fragment; fragment.i() is read at click time to build the intent.
 */
public class BaseDownloadClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseDownloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.i(), BaseDownloadActivity.class);
        fragment.D0(i);
    }
}
