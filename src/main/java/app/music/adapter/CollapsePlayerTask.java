/*
 * Collapses a music player panel when run: the "All" category of the pager adapter collapses the
 * main player's panel, and any other category collapses the album player's panel.
 */
package app.music.adapter;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.AlbumMusicPlayerActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.MusicPlayerActivity;

public class CollapsePlayerTask implements Runnable {
    public final MusicPagerAdapter tab;


    public CollapsePlayerTask(MusicPagerAdapter musicPagerAdapter) {
        this.tab = musicPagerAdapter;
    }

    @Override
    public void run() {
        MusicPlayerActivity.collapse(tab.category.equals("All") ? MusicPlayerActivity.playerPanel : AlbumMusicPlayerActivity.playerPanel);
    }
}
