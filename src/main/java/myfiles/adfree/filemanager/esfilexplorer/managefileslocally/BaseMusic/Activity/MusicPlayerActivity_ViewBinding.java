/*
 * Wires the music player screen's views into MusicPlayerActivity through ButterKnife's required
 * lookups: the list, the album-creation layouts, the back button, the confirm text and the
 * album-name input. Each view is found under the supplied root by id, checked against its expected
 * class and stored directly in the activity's field.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Every id here must exist in the root view. A missing id or a mismatched view type throws
     * during construction, naming the quoted field.
     */
    public MusicPlayerActivity_ViewBinding(MusicPlayerActivity musicPlayerActivity, View view) {
        musicPlayerActivity.rvListView = Utils.findRequiredViewAsType(view, R.id.rvListView, "field 'rvListView'", RecyclerView.class);
        musicPlayerActivity.rl_createAlbum = Utils.findRequiredViewAsType(view, R.id.rl_createAlbum, "field 'rl_createAlbum'", RelativeLayout.class);
        musicPlayerActivity.llCreateAnAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAnAlbum, "field 'llCreateAnAlbum'", LinearLayout.class);
        musicPlayerActivity.llCreateAlbum = Utils.findRequiredViewAsType(view, R.id.llCreateAlbum, "field 'llCreateAlbum'", RelativeLayout.class);
        musicPlayerActivity.imgBack = Utils.findRequiredViewAsType(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        musicPlayerActivity.tvOk = Utils.findRequiredViewAsType(view, R.id.tvOk, "field 'tvOk'", TextView.class);
        // The cancel text is looked up and type-checked like the others but is kept in a local
        // variable, so the activity gets no field for it.
        TextView tvCancel = Utils.findRequiredViewAsType(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        musicPlayerActivity.et_albumName = Utils.findRequiredViewAsType(view, R.id.et_albumName, "field 'et_albumName'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
    }
}
