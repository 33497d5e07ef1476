package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Drive;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.model.MediaItem;
import drive.service.DriveService;

/**
 * The Drive screen: signs in, lists the Drive's files into driveFiles, which the six category
 * fragments read, and then shows GDriveFragment, the tabs over them. Back leaves it.
 */
public class DriveActivity extends AppCompatActivity {
    public static ArrayList<MediaItem> driveFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager brings the Drive tabs back by itself, if they were shown.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            new DriveLoadTask(this).execute();
        }
    }

    /** Signs in and lists the Drive's files off the main thread; null when either fails. */
    public static class DriveLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
        public final DriveActivity activity;

        public DriveLoadTask(DriveActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<MediaItem> doInBackground(Void... voids) {
            File account = DriveService.signIn();
            if (account == null) {
                return null;
            }
            ArrayList<MediaItem> files = new ArrayList<>();
            try {
                for (DriveService.DriveFile driveFile : DriveService.listFiles(account)) {
                    MediaItem item = new MediaItem();
                    item.fileId = driveFile.id;
                    item.name = driveFile.name;
                    item.size = driveFile.size;
                    files.add(item);
                }
            } catch (IOException e) {
                return null;
            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<MediaItem> files) {
            if (activity.isDestroyed()) {
                return;
            }
            if (files == null) {
                Toast.makeText(activity, "Could not open Drive", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            driveFiles.clear();
            driveFiles.addAll(files);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GDriveFragment()).commitAllowingStateLoss();
        }
    }
}
