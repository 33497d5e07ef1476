/*
 * Refreshes the search activity's adapter, reached through the loading task's activity; nothing
 * happens while that adapter is null.
 */
package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImgActivity;

public class SearchAdapterRefreshRunnable implements Runnable {
    public final SearchImgActivity.LoadImagesTask adapterHolder;

    @Override
    public void run() {
        // The null check covers runs that happen before the adapter exists.
        if (adapterHolder.activity.adapter != null) {
            adapterHolder.activity.adapter.notifyDataSetChanged();
            // The query in the search box is applied again to the reloaded list.
            adapterHolder.activity.adapter.getFilter().filter(adapterHolder.activity.searchView.getQuery());
        }
    }

    public SearchAdapterRefreshRunnable(SearchImgActivity.LoadImagesTask holder) {
        this.adapterHolder = holder;
    }
}
