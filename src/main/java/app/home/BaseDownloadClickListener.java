package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDownload.BaseDownloadActivity;

/**
 * Holds the fragment; fragment.getActivity() is read at click time to build the intent.
 */
public class BaseDownloadClickListener implements View.OnClickListener {


    public final HomeFragment fragment;

    public BaseDownloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseDownloadActivity.class);
        fragment.startActivity(i);
    }
}
