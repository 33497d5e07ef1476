/*
 * Finds the two RecyclerViews of VideoGFragment by id in the inflated layout and assigns them to
 * its fields; ButterKnife.bind reaches this constructor through the _ViewBinding class name. The
 * no_found TextView and the rl_List RelativeLayout are looked up too but kept only in locals. The
 * layout must still contain them with those types, or binding fails.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class VideoGFragment_ViewBinding implements Unbinder {
    public VideoGFragment_ViewBinding(VideoGFragment videoGFragment, View view) {
        videoGFragment.rv_img_download = Utils.findRequiredViewAsType(view, R.id.rv_img_download, "field 'rv_img_download'", RecyclerView.class);
        TextView textView = Utils.findRequiredViewAsType(view, R.id.no_found, "field 'no_found'", TextView.class);
        RelativeLayout relativeLayout = Utils.findRequiredViewAsType(view, R.id.rl_List, "field 'rl_List'", RelativeLayout.class);
        videoGFragment.rv_doc_download_list = Utils.findRequiredViewAsType(view, R.id.rv_doc_download_list, "field 'rv_doc_download_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding
    }
}
