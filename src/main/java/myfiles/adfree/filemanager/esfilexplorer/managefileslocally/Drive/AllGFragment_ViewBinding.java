/*
 * Binds AllGFragment's file list to its RecyclerView field, after checking that the no_found text
 * and the rl_List layout exist. Each required lookup throws if its id is missing or belongs to a
 * view of another type.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AllGFragment_ViewBinding implements Unbinder {
    public AllGFragment_ViewBinding(AllGFragment allGFragment, View view) {
        // Looked up only so that the id is required; the result is not stored.
        TextView noFound = Utils.findRequiredViewAsType(view, R.id.no_found, "field 'no_found'", TextView.class);
        // A null fragment throws NullPointerException here, before any field is assigned.
        Objects.requireNonNull(allGFragment);
        RelativeLayout listLayout = Utils.findRequiredViewAsType(view, R.id.rl_List, "field 'rl_List'", RelativeLayout.class);
        allGFragment.rv_doc_download_list = Utils.findRequiredViewAsType(view, R.id.rv_doc_download_list, "field 'rv_doc_download_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding
    }
}
