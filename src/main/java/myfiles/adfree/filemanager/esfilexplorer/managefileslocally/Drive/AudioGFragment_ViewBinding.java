/*
 * Binds AudioGFragment's grid and list RecyclerViews to its fields. ButterKnife's required lookup
 * throws if an id is absent or its view is of another type.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AudioGFragment_ViewBinding implements Unbinder {
    public AudioGFragment_ViewBinding(AudioGFragment audioGFragment, View view) {
        audioGFragment.rv_img_download = Utils.findRequiredViewAsType(view, R.id.rv_img_download, "field 'rv_img_download'", RecyclerView.class);
        // The no_found and rl_List views are only looked up, not stored, so the layout must still
        // contain them.
        TextView noFound = Utils.findRequiredViewAsType(view, R.id.no_found, "field 'no_found'", TextView.class);
        RelativeLayout listLayout = Utils.findRequiredViewAsType(view, R.id.rl_List, "field 'rl_List'", RelativeLayout.class);
        // Both fields must be set here, because onCreateView configures them right after
        // ButterKnife.bind.
        audioGFragment.rv_doc_download_list = Utils.findRequiredViewAsType(view, R.id.rv_doc_download_list, "field 'rv_doc_download_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding
    }
}
