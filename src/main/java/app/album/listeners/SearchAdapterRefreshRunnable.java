package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.SearchImgActivity;

/**
 * Refreshes the search activity's adapter through the loading task; does nothing while that
 * adapter is null.
 */
public class SearchAdapterRefreshRunnable implements Runnable {
    public final SearchImgActivity.LoadImagesTask adapterHolder;

    @Override
    public void run() {
        if (adapterHolder.activity.adapter != null) {
            adapterHolder.activity.adapter.notifyDataSetChanged();
        }
    }

    public SearchAdapterRefreshRunnable(SearchImgActivity.LoadImagesTask holder) {
        this.adapterHolder = holder;
    }
}
