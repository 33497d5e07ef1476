/*
 * Binds two views of the search image screen: the constructor finds the name text and the back
 * button under the given root and stores them on the activity, throwing if either id is missing.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchImageViewActivity_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  public SearchImageViewActivity_ViewBinding(SearchImageViewActivity searchImageViewActivity, View view) {
    searchImageViewActivity.tv_imgName = Utils.findRequiredViewAsType(view, R.id.tv_imgName, "field 'tv_imgName'", TextView.class);
    searchImageViewActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
  }
}
