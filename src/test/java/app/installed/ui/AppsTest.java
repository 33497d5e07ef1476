/*
 * Tests the Apps screen, reached through the home screen's Apps card. Its pager has an
 * installed-apps page and a page of apk files found on storage. Setup registers fake installed
 * packages with Robolectric's package manager and puts apk and non-apk files on storage. One of
 * the apks is a real archive read from test resources. `openApps` waits for the apk page's
 * background scan to fill its static list. `page` selects a pager page and lays out its
 * RecyclerView so rows exist, and the `row` and `texts` helpers read them. Tests then check
 * labels, icons, started intents, and selection state in the static fields of BaseAppActivity and
 * SelectionState.
 */
package app.installed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import host.Device;

import app.media.scan.SelectionState;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity.BaseAppActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    /**
     * The application's package manager. `install` registers packages on its shadow, and tests
     * flip its install permission.
     */
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    /**
     * Set by `openApps`. `page` and the tests read fragments and started intents from it.
     */
    private BaseAppActivity apps;

    @Before
    public void device() throws Exception {
        // Resets the static layout mode, so installed and apk pages start as grids unless a test
        // sets "List" before opening.
        SelectionState.viewMode = "Grid";
        Device.allowStorage();
        install("com.example.notes", "Notes", 0, true);
        install("com.example.maps", "Maps", 0, true);
        // Marked FLAG_SYSTEM, and the first test asserts Clock is not listed.
        install("com.android.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, true);
        try (InputStream apk = getClass().getResourceAsStream("/apps/tool.apk")) {
            // a real package archive (label Tool, its own icon), made by aapt
            Device.putFile("Download/tool.apk", apk.readAllBytes());
        }
        // Three bytes are no package archive, so this row falls back to a generic image. It sits
        // in a subfolder, which the scan still finds.
        Device.putFile("Download/old/broken.apk", new byte[]{1, 2, 3});
        // Under a dot-folder, and with notes.txt not an apk at all. The apk page counts exactly
        // two entries, so both are left out.
        Device.putFile(".cache/hidden.apk", new byte[]{1});
        Device.putFile("Download/notes.txt", new byte[]{1});
    }

    /** An app as the device has it installed: label, icon, and a launcher activity if it has one. */
    private void install(String pkg, CharSequence label, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Stored as the app's path, which the first test compares against.
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        ShadowPackageManager device = shadowOf(pm);
        device.installPackage(info);
        // A 48x48 bitmap, so the thumbnail's width of 48 can be asserted.
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        device.setApplicationIcon(pkg, new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
        if (launchable) {
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new android.content.pm.ActivityInfo();
            main.activityInfo.packageName = pkg;
            main.activityInfo.name = pkg + ".Main";
            // Registered for the exact launcher intent limited to this package. A tap resolves
            // only when `launchable` was true, and `anAppWithoutLauncherOnlySaysSo` relies on
            // that.
            device.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        }
    }

    /** The Apps screen as the user reaches it: the Apps card of the home screen. */
    private BaseAppActivity openApps() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.cardApps).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseAppActivity.class.getName(), started.getComponent().getClassName());
        apps = Robolectric.buildActivity(BaseAppActivity.class, started).setup().get();
        idle();
        // `apkFiles` is static and filled from another thread. The loop idles and sleeps in 10 ms
        // steps, at most 200 times, so it waits about 2 seconds before giving up without failing.
        for (int i = 0; i < 200 && ApkFilesFragment.apkFiles.isEmpty(); i++) {
            try {
                Thread.sleep(10); // the APK Files page reads the storage on a thread of its own
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return apps;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView page(int index) {
        // `false` skips the smooth scroll, so the switch happens without animation frames.
        BaseAppActivity.viewPager.setCurrentItem(index, false);
        idle();
        // Picks the fragment by its index among the manager's fragments: 0 is InstalledFragment, 1
        // is ApkFilesFragment.
        RecyclerView list = index == 0
                ? ((InstalledFragment) apps.getSupportFragmentManager().getFragments().get(0)).recyclerView
                : ((ApkFilesFragment) apps.getSupportFragmentManager().getFragments().get(1)).recyclerView;
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind its rows.
        // Without this, `getChildCount()` is 0 and the helpers find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row showing this text. */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Grid rows show their label in `tv_album` and list rows in `tv_image_name`, so the
            // row decides which id to read. Only rows laid out on screen are searched, and null
            // means no match.
            TextView label = child.findViewById(child.findViewById(R.id.tv_album) != null ? R.id.tv_album : R.id.tv_image_name);
            if (label.getText().toString().equals(text)) {
                return child;
            }
        }
        return null;
    }

    private List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void installedUserAppsShowAsGridThenList() {
        // A SpannedString label must still come out as plain "Tasks".
        install("com.example.tasks", new SpannedString("Tasks"), 0, true); // a styled label
        shadowOf(pm).setApplicationIcon("com.example.tasks", new ColorDrawable(Color.RED)); // no size of its own
        openApps();
        RecyclerView list = page(0);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        List<String> labels = texts(list, R.id.tv_album);
        assertTrue(labels.contains("Tasks"));
        assertTrue(labels.contains("Notes"));
        assertTrue(labels.contains("Maps"));
        assertFalse(labels.contains("Clock"));
        // The test app itself is a launchable user app, so it appears under its own label "My
        // Files".
        assertTrue(labels.contains("My Files")); // the app itself, with the icon the device gives it
        for (file.info.FileInfo app : InstalledFragment.installedApps) {
            if (app.name.equals("Notes")) {
                // For each installed entry, FileInfo holds the package name in `type`, the
                // sourceDir in `path`, and the registered icon as `thumbnail`.
                assertEquals("com.example.notes", app.type);
                assertEquals("/data/app/com.example.notes/base.apk", app.path);
                assertEquals(48, app.thumbnail.getWidth());
            }
        }

        // `appView` switches the installed page from GridLayoutManager to a non-grid layout.
        // Labels then move to `tv_image_name`.
        apps.findViewById(R.id.appView).performClick();
        idle();
        list = page(0);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(texts(list, R.id.tv_image_name).contains("Notes"));
    }

    @Test
    public void apkFilesOnStorageShowWithTheArchivesIcon() {
        openApps();
        RecyclerView list = page(1);
        List<String> labels = texts(list, R.id.tv_album);
        // Exactly the two apks under Download. The real archive is labelled by its file name
        // without ".apk".
        assertEquals(2, labels.size());
        assertTrue(labels.contains("tool"));
        assertTrue(labels.contains("broken"));
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) row(list, "tool").findViewById(R.id.mImage)).getDrawable();
        // The icon comes from inside the real archive, 48 pixels wide.
        assertEquals(48, icon.getIntrinsicWidth());
        // not a package archive: the apps image instead
        assertNotNull(((ImageView) row(list, "broken").findViewById(R.id.mImage)).getDrawable());

        apps.findViewById(R.id.appView).performClick();
        idle();
        // In list mode the apk page shows the full file name with its extension.
        assertTrue(texts(page(1), R.id.tv_image_name).contains("tool.apk"));
    }

    @Test
    public void tapOpensTheApp() {
        openApps();
        row(page(0), "Notes").performClick();
        Intent started = shadowOf(apps).getNextStartedActivity();
        // The launch intent is aimed at the tapped package and carries the launcher category.
        assertEquals("com.example.notes", started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void anAppWithoutLauncherOnlySaysSo() {
        // Registered without a launcher activity, so the tap starts nothing and shows a toast
        // instead.
        install("com.example.service", "Service", 0, false);
        openApps();
        row(page(0), "Service").performClick();
        assertNull(shadowOf(apps).getNextStartedActivity());
        assertEquals("This app can't be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnApkAsksForUnknownSourcesThenInstalls() {
        openApps();
        row(page(1), "tool").performClick();
        // Like Downloads: without permission to request installs, the first tap opens
        // unknown-sources settings for this app.
        Intent settings = shadowOf(apps).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + apps.getPackageName(), settings.getDataString());

        shadowOf(pm).setCanRequestPackageInstalls(true);
        row(page(1), "tool").performClick();
        Intent install = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The install intent points at the file provider's external_files path for
        // Download/tool.apk and grants read access to it.
        assertEquals("content://" + apps.getPackageName() + ".provider/external_files/Download/tool.apk",
                install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void longPressSelectsAndTapsToggleUntilNoneIsLeft() {
        openApps();
        RecyclerView list = page(0);
        row(list, "Notes").performLongClick();
        idle();
        assertEquals(View.VISIBLE, apps.findViewById(R.id.appSelectionBar).getVisibility());
        // Selection locks the pager so the user cannot swipe to the other page mid-selection.
        assertFalse(BaseAppActivity.viewPager.pagingEnabled);
        assertEquals("1 Selected", BaseAppActivity.selectedCountText.getText().toString());

        // Laid out again so the rows reflect the selection change.
        list = page(0);
        row(list, "Maps").performClick();
        // In selection mode the tap selects Maps. The long press on a Maps row that is already
        // selected leaves the count at 2, and no app is started.
        row(list, "Maps").performLongClick();
        assertEquals("2 Selected", BaseAppActivity.selectedCountText.getText().toString());
        assertEquals(View.VISIBLE, row(list, "Maps").findViewById(R.id.img_select).getVisibility());
        assertNull(shadowOf(apps).getNextStartedActivity());

        row(list, "Maps").performClick();
        // Unselecting the last app hides the bar and unlocks paging, after which a tap launches
        // again.
        row(list, "Notes").performClick();
        assertEquals(View.GONE, apps.findViewById(R.id.appSelectionBar).getVisibility());
        assertTrue(BaseAppActivity.viewPager.pagingEnabled);
        row(page(0), "Notes").performClick();
        assertNotNull(shadowOf(apps).getNextStartedActivity());
    }

    @Test
    public void apkListLongPressSelectsAndBackEndsTheSelectionFirst() {
        SelectionState.viewMode = "List";
        openApps();
        row(page(1), "tool.apk").performLongClick();
        idle();
        // A second long press on an apk that is already selected keeps it once in
        // `selectedApkPaths`.
        row(page(1), "tool.apk").performLongClick();
        assertEquals("1 Selected", BaseAppActivity.selectedCountText.getText().toString());
        assertEquals(1, SelectionState.selectedApkPaths.size());

        // The first back clears the apk selection without leaving. The second back, with nothing
        // selected, finishes the activity.
        apps.onBackPressed();
        assertFalse(apps.isFinishing());
        assertTrue(SelectionState.selectedApkPaths.isEmpty());
        assertEquals(View.GONE, row(page(1), "tool.apk").findViewById(R.id.img_select).getVisibility());
        apps.onBackPressed();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void installedListLongPressAlsoLocksThePages() {
        SelectionState.viewMode = "List";
        openApps();
        row(page(0), "Notes").performLongClick();
        // Checks the list-mode installed page as well: the same double long press counts once, and
        // paging stays disabled.
        row(page(0), "Notes").performLongClick();
        assertFalse(BaseAppActivity.viewPager.pagingEnabled);
        assertEquals("1 Selected", BaseAppActivity.selectedCountText.getText().toString());
    }
}
