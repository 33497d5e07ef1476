/*
 * Runnable marking the audio fragment's list and grid adapters fully changed so both views rebind;
 * a null listAdapter throws before gridAdapter is notified.
 */
package app.gdrive.ui;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive.AudioGFragment;

public final class AudioGRefresher implements Runnable {
    public final AudioGFragment fragment;

    public AudioGRefresher(AudioGFragment audioGFragment) {
        this.fragment = audioGFragment;
    }

    public final void run() {
        // notify both adapters' observers that their data changed
        this.fragment.listAdapter.notifyDataSetChanged();
        this.fragment.gridAdapter.notifyDataSetChanged();
    }
}
