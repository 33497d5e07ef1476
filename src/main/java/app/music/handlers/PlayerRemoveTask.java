package app.music.handlers;

import androidx.recyclerview.widget.RecyclerView;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;

public class PlayerRemoveTask implements Runnable {
    public final AlbumMusicPlayerActivity activity;

    @Override
    public void run() {
        AlbumMusicPlayerActivity albumMusicPlayerActivity = this.activity;
        // Removes by index, so currentPosition must be in range. The adapter is used only when it
        // exists.
        albumMusicPlayerActivity.mediaList.remove(albumMusicPlayerActivity.currentPosition);
        RecyclerView.Adapter adapter = this.activity.songAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The position stays, so no scroll follows: show and play the track now there.
            this.activity.scrollListener.onScrolled(AlbumMusicPlayerActivity.recyclerView, 0, 0);
        }
    }

    public PlayerRemoveTask(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
        this.activity = albumMusicPlayerActivity;
    }
}
