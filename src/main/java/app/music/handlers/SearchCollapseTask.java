/*
 * Runnable that collapses the search screen's static panel view through that activity's static
 * collapse helper.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.SearchMusicViewActivity;

public final class SearchCollapseTask implements Runnable {
    @Override
    public void run() {
        SearchMusicViewActivity.collapse(SearchMusicViewActivity.panelView);
    }
}
