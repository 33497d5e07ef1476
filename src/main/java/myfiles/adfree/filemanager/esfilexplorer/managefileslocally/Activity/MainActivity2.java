package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callbacks.OpenHomeAndFinishRunnable;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The splash screen: shows the app's name for a moment, then opens HomeActivity and closes.
 */
public class MainActivity2 extends AppCompatActivity {
    public static int pendingCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        new Handler(Looper.getMainLooper()).postDelayed(new OpenHomeAndFinishRunnable(this), 1500);
    }
}
