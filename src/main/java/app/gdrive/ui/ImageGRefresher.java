package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.ImageGFragment;

/**
 * Runnable over the fragment; docAdapter and imageAdapter must both be non-null when run.
 */
public final class ImageGRefresher implements Runnable {
    public final ImageGFragment fragment;

    public ImageGRefresher(ImageGFragment imageGFragment) {
        this.fragment = imageGFragment;
    }

    public final void run() {
        // notify both adapters' observers that their data changed
        this.fragment.docAdapter.notifyDataSetChanged();
        this.fragment.imageAdapter.notifyDataSetChanged();
    }
}
