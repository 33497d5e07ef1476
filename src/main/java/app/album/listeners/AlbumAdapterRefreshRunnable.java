package app.album.listeners;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseImage.Activity.AlbumImgViewActivity;

/**
 * Refreshes the pager and bottom adapters without changing imageItems; each adapter is skipped
 * while null. The title then names the image now current.
 */
public class AlbumAdapterRefreshRunnable implements Runnable {
    public final AlbumImgViewActivity activity;

    @Override
    public void run() {
        if (activity.imagePagerAdapter != null) {
            activity.imagePagerAdapter.notifyDataSetChanged();
        }
        if (activity.bottomAdapter != null) {
            activity.bottomAdapter.notifyDataSetChanged();
        }
        activity.tv_imgName.setText(activity.imageItems.get(AlbumImgViewActivity.imagePager.getCurrentItem()).name);
    }

    public AlbumAdapterRefreshRunnable(AlbumImgViewActivity activity) {
        this.activity = activity;
    }
}
