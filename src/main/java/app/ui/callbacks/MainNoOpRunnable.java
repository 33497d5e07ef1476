/*
 * Stateless runnable whose only step reads the static MainActivity2.pendingCount into a local, so
 * the shared INSTANCE can be posted anywhere.
 */
package app.ui.callbacks;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.MainActivity2;

public final class MainNoOpRunnable implements Runnable {
    public static final MainNoOpRunnable INSTANCE = new MainNoOpRunnable();

    @Override
    public void run() {
        int v = MainActivity2.pendingCount;
    }
}
