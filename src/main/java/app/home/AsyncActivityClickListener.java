package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.AsyncActivity;

/**
 * Unlike the home listeners, it starts AsyncActivity directly from fragment.getActivity() instead of going
 * through startActivity.
 */
public class AsyncActivityClickListener implements View.OnClickListener {


    public final CleanFragment fragment;

    public AsyncActivityClickListener(CleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), AsyncActivity.class);
        fragment.getActivity().startActivity(i);
    }
}
