package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseTrash.BaseTrashActivity;

/**
 * Each click builds a new intent from fragment.getActivity() and passes it to startActivity.
 */
public class BaseTrashClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public BaseTrashClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseTrashActivity.class);
        fragment.startActivity(i);
    }
}
