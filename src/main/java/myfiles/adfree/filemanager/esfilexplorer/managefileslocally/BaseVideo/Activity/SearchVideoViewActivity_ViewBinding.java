/*
 * Binds two views of SearchVideoViewActivity: the constructor looks up tv_imgName and imgBack by
 * id under the given root view and stores them in the activity's fields.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseVideo.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchVideoViewActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public SearchVideoViewActivity_ViewBinding(SearchVideoViewActivity searchVideoViewActivity, View view) {
        // findRequiredViewAsType throws if the id is absent or the view is of another class, and
        // the quoted field name appears in that error.
        searchVideoViewActivity.tv_imgName = Utils.findRequiredViewAsType(view, R.id.tv_imgName, "field 'tv_imgName'", TextView.class);
        searchVideoViewActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }
}
