/*
 * Assigns the search-result screen's tv_imgName text view into SearchMusicViewActivity, throwing
 * at construction if the layout lacks that id or holds a different view type there.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchMusicViewActivity_ViewBinding implements Unbinder {
    public SearchMusicViewActivity_ViewBinding(SearchMusicViewActivity searchMusicViewActivity, View view) {
        searchMusicViewActivity.tv_imgName = Utils.findRequiredViewAsType(view, R.id.tv_imgName, "field 'tv_imgName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
