/*
 * Runnable that creates a new MusicLoadTask and executes it with an empty Void array.
 */
package app.music.handlers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;

// nis detyrën asinkrone të ngarkimit të aktivitetit.
public class LoadTaskStarter implements Runnable {
    public final BaseMusicActivity activity;

    @Override
    public void run() {
        BaseMusicActivity activity = this.activity;
        // The activity.new form is needed because MusicLoadTask is an inner class bound to that
        // activity.
        activity.new MusicLoadTask(activity).execute(new Void[0]);
    }

    public LoadTaskStarter(BaseMusicActivity activity) {
        this.activity = activity;
    }
}
