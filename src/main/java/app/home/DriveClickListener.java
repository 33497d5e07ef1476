package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.DriveActivity;

/**
 * The home page's Drive card: opens the Drive screen.
 */
public class DriveClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DriveClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), DriveActivity.class);
        fragment.startActivity(i);
    }
}
