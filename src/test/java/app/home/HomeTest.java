/*
 * Covers launch and the storage-permission flow of the home screen. The splash screen is idled
 * past its delay and must hand over to HomeActivity. The permission tests build HomeActivity with
 * or without storage access. They find its HomeFragment and feed it permission and activity
 * results directly, then check the settings intent it starts or whether the activity finishes.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import host.Device;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.MainActivity2;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The permissions array passed to `onRequestPermissionsResult`, matching the single result
     * code in each call.
     */
    private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void launcherShowsSplashThenHomeWithItsCards() {
        Device.allowStorage();
        MainActivity2 splash = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Idling 2 seconds passes the splash delay, so the splash has started Home and is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        int[] cards = {R.id.cardImages, R.id.cardVideos, R.id.cardMusic, R.id.cardDocuments,
                R.id.cardApps, R.id.cardZip, R.id.cardDownloads, R.id.cardTrash, R.id.cardDrive, R.id.cardVault};
        for (int card : cards) {
            assertEquals(View.VISIBLE, home.findViewById(card).getVisibility());
        }
    }

    private static ActivityController<HomeActivity> home() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Searches the activity's fragments for the HomeFragment instance and returns it through its
     * PermissionFragment type. The AssertionError makes a missing fragment fail the test plainly.
     */
    private static PermissionFragment homeFragment(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (PermissionFragment) fragment;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    @Test
    public void withThePermissionNothingIsAsked() {
        Device.allowStorage();
        HomeActivity activity = home().get();
        // With storage allowed, no permission request is recorded at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutThePermissionTheFragmentAsksAndRefusedForGoodOffersSettings() {
        HomeActivity activity = home().get();
        PermissionFragment fragment = homeFragment(activity);
        // Without `allowStorage`, the fragment requests the permission as soon as the activity is
        // set up.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // Robolectric shows no rationale for a refused permission: it counts as refused for good.
        fragment.onRequestPermissionsResult(123, READ, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());

        // Back from the settings still refused: the screen closes.
        fragment.onActivityResult(16061, 0, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedButAskableAgainCloses() {
        HomeActivity activity = home().get();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ[0], true);
        homeFragment(activity).onRequestPermissionsResult(123, READ, new int[]{PackageManager.PERMISSION_DENIED});
        // Drains every started intent. None may name a component, which rules out the settings
        // dialog activity. Then the screen must be finishing.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedFromTheDialogLoadsWithoutClosing() {
        HomeActivity activity = home().get();
        homeFragment(activity).onRequestPermissionsResult(123, READ, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(!activity.isFinishing());
    }
}
