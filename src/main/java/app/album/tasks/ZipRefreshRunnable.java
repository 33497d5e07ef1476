/*
 * Passes the zip activity's current itemList to loadItems with the shared root path, then stores
 * that same list object back. itemList thus ends up pointing at the filled list even if loadItems
 * replaced the field.
 */
package app.album.tasks;

import java.util.ArrayList;

import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;

public class ZipRefreshRunnable implements Runnable {
    public final BaseZipActivity activity;

    public ZipRefreshRunnable(BaseZipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        BaseZipActivity zipActivity = activity;
        String path = BaseZipActivity.rootPath;
        ArrayList<MediaItem> list = zipActivity.itemList;
        zipActivity.loadItems(path, list);
        zipActivity.itemList = list;
    }
}
