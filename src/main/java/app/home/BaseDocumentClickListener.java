/*
 * Launches BaseDocumentActivity whenever the attached view is clicked, building a new intent each
 * time and passing it to the fragment's startActivity instead of the activity's.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;

/**
 * The intent's context comes from fragment.getActivity() when clicked, not when constructed.
 */
public class BaseDocumentClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public BaseDocumentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), BaseDocumentActivity.class);
        fragment.startActivity(i);
    }
}
