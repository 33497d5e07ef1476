/*
 * Finds the fragment's two RecyclerViews in the inflated view and stores them in its fields. The
 * no_found and rl_List views are looked up too but kept only in locals.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class ImageGFragment_ViewBinding implements Unbinder {
    public ImageGFragment_ViewBinding(ImageGFragment target, View source) {
        target.rv_img_download = Utils.findRequiredViewAsType(source, R.id.rv_img_download, "field 'rv_img_download'", RecyclerView.class);
        // These required lookups still stop the binding with an error if either view is missing
        // from the layout.
        TextView noFound = Utils.findRequiredViewAsType(source, R.id.no_found, "field 'no_found'", TextView.class);
        RelativeLayout listLayout = Utils.findRequiredViewAsType(source, R.id.rl_List, "field 'rl_List'", RelativeLayout.class);
        target.rv_doc_download_list = Utils.findRequiredViewAsType(source, R.id.rv_doc_download_list, "field 'rv_doc_download_list'", RecyclerView.class);
    }

    /**
     * The RecyclerView fields are left set after unbind.
     */
    @Override
    public void unbind() {
        // Nothing is held by this binding
    }
}
