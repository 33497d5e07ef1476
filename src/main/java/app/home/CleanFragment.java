/*
 * Shows the clean screen, whose card with id t1 opens AsyncActivity through
 * AsyncActivityClickListener. The storage permission flow comes from PermissionFragment, which
 * runs it in onCreate, before onCreateView. loadStorageContent has an empty body here, so granting
 * the permission loads nothing extra.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class CleanFragment extends PermissionFragment {

    public View rootView;
    public CardView cleanCard;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clean, container, false);
        // The listener keeps this fragment and reads its activity only when the card is clicked.
        cleanCard = rootView.findViewById(R.id.t1);
        cleanCard.setOnClickListener(new AsyncActivityClickListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate performs the storage permission check and may call
        // loadStorageContent.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadStorageContent() {

    }
}
