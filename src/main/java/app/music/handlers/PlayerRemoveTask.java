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
            // A position that stays gets no scroll: show and play the track now there. (After the
            // last track the list's next layout scrolls back and does so.)
            if (this.activity.currentPosition < this.activity.mediaList.size()) {
                this.activity.scrollListener.onScrolled(AlbumMusicPlayerActivity.recyclerView, 0, 0);
            }
        }
    }

    public PlayerRemoveTask(AlbumMusicPlayerActivity albumMusicPlayerActivity) {
        this.activity = albumMusicPlayerActivity;
    }
}
