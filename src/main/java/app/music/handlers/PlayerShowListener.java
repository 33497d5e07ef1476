/*
 * Click handler that makes the album player's static player layout visible; the activity argument
 * is not kept, and nothing here hides the layout again.
 */
package app.music.handlers;

import android.view.View;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerShowListener implements View.OnClickListener {
    public PlayerShowListener(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
    }

    @Override
    public void onClick(View view) {
        AlbumMusicPlayerActivity.playerLayout.setVisibility(View.VISIBLE);
    }
}
