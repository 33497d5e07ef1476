/*
 * Runnable that makes the document fragment's list and grid views rebind all rows; listAdapter is
 * notified first, so if it is null the grid is never refreshed.
 */
package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.DocumentGFragment;

public final class DocumentGRefresher implements Runnable {
    public final DocumentGFragment fragment;

    public DocumentGRefresher(DocumentGFragment documentGFragment) {
        this.fragment = documentGFragment;
    }

    public final void run() {
        // notify both adapters' observers that their data changed
        this.fragment.listAdapter.notifyDataSetChanged();
        this.fragment.gridAdapter.notifyDataSetChanged();
    }
}
