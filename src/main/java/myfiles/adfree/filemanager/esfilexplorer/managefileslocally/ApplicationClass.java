/*
 * Application startup: enables vector drawables from resources, keeps night mode always off, and
 * sets up OneSignal with verbose logcat output and no visual log alerts, initialised with this
 * context before its app id is set.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

public class ApplicationClass extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_APP_ID");
    }
}
