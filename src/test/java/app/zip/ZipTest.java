/*
 * Robolectric tests of the archive screens, reached the way a user reaches them. The home screen's
 * Zip card opens BaseZipActivity, a folder row opens ViewAlbumActivity and the search button opens
 * SearchZipActivity. setUp writes real zip archives with set ages, plus a dot-named archive, an
 * archive inside a dot-named folder and a .part file, so each test can check which files are
 * listed and in what order. Every launch goes through start, which records the controller for
 * tearDown and runs the main looper. Screens that read storage on their own threads are waited for
 * with until, rows are found by their visible text and clicked, and outgoing intents are read back
 * with next.
 */
package app.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.scan.SelectionState;
import app.zip.fragment.ZipAllFragment;
import app.zip.fragment.ZipFolderFragment;
import host.Device;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.BaseZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.SearchZipActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipTest {
    /**
     * One day in milliseconds (86,400,000), used to back-date archives so that they fall under
     * different date headers.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Every controller built by start, so that tearDown can pause, stop and destroy each one; a
     * test that destroys a screen itself must remove it from this list first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The archives made in setUp: alpha is three days old, beta one day and gamma new, which fixes
     * their newest-first order as gamma, beta, alpha.
     */
    private File alpha, beta, gamma;
    /**
     * The archives screen built by zipScreen, kept so that tests can pause and resume it to make
     * it reload.
     */
    private ActivityController<BaseZipActivity> zipController;

    @Before
    public void setUp() throws Exception {
        Device.allowStorage();
        // The view mode is a static shared with the app, so each test starts from Grid whatever
        // the previous test left there.
        SelectionState.viewMode = "Grid";
        alpha = zip("Download/alpha.zip", 3 * DAY);
        beta = zip("Download/beta.zip", DAY);
        gamma = zip("Documents/gamma.zip", 0);
        // Neither this dot-named archive nor the one in the dot-named folder may be listed; the
        // first test asserts that their names never appear.
        zip("Download/.secret.zip", 0);
        zip(".hidden/inside.zip", 0);
        Device.putFile("Download/big.zip.part", new byte[]{1}); // an unfinished download
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Ends each screen's lifecycle in order; a controller that is already destroyed must
            // not still be in the list.
            controller.pause().stop().destroy();
        }
    }

    /** A real archive holding one text file, last changed the given time ago. */
    private static File zip(String path, long age) throws Exception {
        // Builds the archive in memory with one entry whose content is the path, then writes the
        // bytes through Device.putFile.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write(path.getBytes());
        }
        File file = Device.putFile(path, bytes.toByteArray());
        // Back-dating by age sets the date group the archive falls in: 0 is today, DAY is
        // yesterday and 3 * DAY is older.
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup takes the activity through creation to resume; the idle afterwards lets posted
        // work and the first layout happen before the test looks at views.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private static Intent next() {
        // Takes a started intent off the application's record, or returns null when none is left,
        // so a tap that should open nothing can be checked with assertNull.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the main looper through three seconds of simulated time, so main-thread work posted
        // or delayed up to then is carried out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Idles until done holds (2 s at most): the tabs read the storage on threads of their own. */
    private static void until(BooleanSupplier done) {
        // Up to 200 rounds of a 10 ms real sleep followed by idle; if done never holds, the loop
        // simply ends and the assertions that follow report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The archives screen as the user reaches it: the Zip card of the home screen. */
    private BaseZipActivity zipScreen() {
        HomeActivity home = start(HomeActivity.class, null).get();
        // Clicking the card only records the intent; the screen is then built from that recorded
        // intent.
        home.findViewById(R.id.cardZip).performClick();
        Intent intent = next();
        assertEquals(BaseZipActivity.class.getName(), intent.getComponent().getClassName());
        zipController = start(BaseZipActivity.class, intent);
        // The static adapters of both tabs must exist and the screen's itemList must be non-empty
        // before any row can be looked up.
        until(() -> ZipAllFragment.dateAdapter != null && ZipFolderFragment.folderAdapter != null
                && !zipController.get().itemList.isEmpty());
        return zipController.get();
    }

    private ViewAlbumActivity folderScreen(BaseZipActivity zip, String folder) {
        // The folder row is tapped on the archives screen, and the intent it starts must carry the
        // folder name as its DirName extra.
        row(zip, folder).performClick();
        Intent intent = next();
        assertEquals(folder, intent.getStringExtra("DirName"));
        return start(ViewAlbumActivity.class, intent).get();
    }

    private static void texts(View view, List<String> out) {
        // Only shown, non-empty TextViews count, and children are visited in order, so positions
        // in the list follow the on-screen order that the indexOf checks rely on.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static TextView find(View view, String text) {
        // Depth-first search for the first shown TextView whose text matches exactly; returns null
        // when nothing matches.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        // The text must be on screen: when find returns null, the climb throws a
        // NullPointerException.
        View view = find(root, text);
        // Climbs from the text to the view whose parent is a RecyclerView, which is the item view
        // that receives taps and long presses.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void click(Activity activity, int id) {
        // Clicks, then idles, so that dialogs and menus opened by the click are showing before the
        // next step.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        // Acts on the dialog shown most recently, so that dialog must be the one opened by the
        // previous click.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void allByDateNewestFirstAndFolderTabInGridOrList() {
        BaseZipActivity zip = zipScreen();
        List<String> shown = texts(zip);
        // Newest first: gamma (today) under the Today header, beta under Yesterday, then alpha
        // from three days ago; the header texts end with a space.
        assertTrue(shown.indexOf("Today ") < shown.indexOf("gamma.zip"));
        assertTrue(shown.indexOf("gamma.zip") < shown.indexOf("Yesterday "));
        assertTrue(shown.indexOf("Yesterday ") < shown.indexOf("beta.zip"));
        assertTrue(shown.indexOf("beta.zip") < shown.indexOf("alpha.zip"));
        // The folder tab lists Download with a count of 2, because alpha and beta are the only
        // listed archives in it.
        assertTrue(shown.contains("Download") && shown.contains("(2)") && shown.contains("Documents"));
        assertFalse(shown.contains(".secret.zip") || shown.contains("inside.zip") || shown.contains(".hidden") || shown.contains("big.zip.part"));

        // The view button switches the shared mode from Grid to List, where rows also show size
        // and modified time.
        click(zip, R.id.view);
        shown = texts(zip);
        assertEquals("List", SelectionState.viewMode);
        assertTrue(shown.contains(SelectionState.formatSize(alpha.length())));
        assertTrue(shown.contains(SelectionState.formatTimestamp(alpha.lastModified())));
        assertEquals("(2)", ((TextView) row(zip, "Download").findViewById(R.id.tv_album_size)).getText().toString());
    }

    @Test
    public void aFolderShowsItsZips() {
        ViewAlbumActivity folder = folderScreen(zipScreen(), "Download");
        List<String> shown = texts(folder);
        assertTrue(shown.contains("alpha.zip") && shown.contains("beta.zip"));
        assertFalse(shown.contains("gamma.zip") || shown.contains("big.zip.part"));
    }

    @Test
    public void aTappedZipOpensInAnotherApp() {
        BaseZipActivity zip = zipScreen();
        // The tap opens the archive in another app through a view intent typed application/zip.
        // The intent carries a content Uri from the app's FileProvider, a read grant and the
        // archive's folder as an extra.
        row(zip, "alpha.zip").performClick();
        idle();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/zip", view.getType());
        assertEquals(provided(alpha), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(alpha.getParent(), view.getStringExtra("com.blackmoonit.intent.extra.DIRECTORY"));

        // A tap inside a folder screen opens the archive in the same way; in that screen l3 stays
        // hidden.
        ViewAlbumActivity folder = folderScreen(zip, "Download");
        row(folder, "beta.zip").performClick();
        idle();
        assertEquals(provided(beta), next().getData());
        assertEquals(View.GONE, folder.findViewById(R.id.l3).getVisibility());
    }

    @Test
    public void withoutAZipAppTheStoreIsSearchedElseAToastTells() {
        BaseZipActivity zip = zipScreen();
        // With activity checking on, starting an intent that nothing resolves fails, so neither
        // the view intent nor the store search can go through.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(zip, "alpha.zip").performClick();
        idle();
        // Nothing can be opened, so no intent is recorded and a toast tells the user.
        assertNull(next());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Once a handler for the store search Uri is registered, the fallback goes through and the
        // started intent carries that search Uri.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=application/zip"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "Store";
        shadowOf(zip.getPackageManager()).addResolveInfoForIntent(store, info);
        row(zip, "alpha.zip").performClick();
        idle();
        assertEquals(store.getData(), next().getData());
    }

    @Test
    public void selectAndDeleteAfterConfirmingThenTheListsReload() {
        BaseZipActivity zip = zipScreen();
        // A long press starts the selection with alpha, and a tap while selecting adds beta,
        // giving a count of 2.
        row(zip, "alpha.zip").performLongClick();
        idle();
        row(zip, "beta.zip").performClick();
        idle();
        assertEquals("2 Selected", BaseZipActivity.selectedCountText.getText().toString());

        click(zip, R.id.delete);
        // text4 closes the confirmation and keeps both files; text5 confirms the delete.
        clickInDialog(R.id.text4);
        assertTrue(alpha.exists() && beta.exists());
        click(zip, R.id.delete);
        clickInDialog(R.id.text5);
        assertFalse(alpha.exists() || beta.exists());
        assertEquals("Delete successfully.", zip.statusText.getText().toString());
        // Both Download archives are gone, so after the reload the Download folder row disappears
        // as well, and the tabs come back once the selection has ended.
        until(() -> !texts(zip).contains("alpha.zip") && !texts(zip).contains("Download"));

        List<String> shown = texts(zip);
        assertFalse(shown.contains("alpha.zip") || shown.contains("beta.zip") || shown.contains("Download"));
        assertTrue(shown.contains("gamma.zip") && shown.contains("Zip"));
        assertEquals(View.VISIBLE, BaseZipActivity.tabLayout.getVisibility());
    }

    @Test
    public void selectAllTakesEveryZipForTheDeleteAndTapsUntickUntilNoneIsLeft() {
        BaseZipActivity zip = zipScreen();
        // Runs once in Grid and once in List, since the view click at the end of each round
        // toggles the mode.
        for (int layout = 0; layout < 2; layout++) {
            click(zip, R.id.more);
            // Select all takes the three listed archives; tapping alpha unticks it, leaving 2.
            click(zip, R.id.selectAllRow);
            row(zip, "alpha.zip").performClick();
            idle();
            assertEquals("2 Selected", BaseZipActivity.selectedCountText.getText().toString());
            row(zip, "beta.zip").performClick();
            idle();
            row(zip, "gamma.zip").performClick();
            idle();
            // The tap that empties the selection only ends selection mode and opens nothing; the
            // next tap on gamma then opens it.
            assertNull(next());
            assertEquals(View.VISIBLE, BaseZipActivity.titleLayout.getVisibility());
            row(zip, "gamma.zip").performClick();
            idle();
            assertEquals(provided(gamma), next().getData());
            click(zip, R.id.view);
        }
        // Select all in the folder screen takes only that folder's two archives; select all on the
        // archives screen afterwards counts all three.
        ViewAlbumActivity folder = folderScreen(zip, "Download");
        click(folder, R.id.more);
        click(folder, R.id.selectAllRow);
        assertEquals("2 Selected", ViewAlbumActivity.titleText.getText().toString());
        click(zip, R.id.more);
        click(zip, R.id.selectAllRow);
        assertEquals("3 Selected", BaseZipActivity.selectedCountText.getText().toString());
        click(zip, R.id.delete);
        clickInDialog(R.id.text5);
        assertFalse(alpha.exists() || beta.exists() || gamma.exists());
        // The .part file was never listed, so select all and delete leave it in place.
        assertTrue(new File(alpha.getParent(), "big.zip.part").exists());
    }

    @Test
    public void renameInTheFolderKeepsTheExtensionAndTheArchivesScreenReloads() {
        BaseZipActivity zip = zipScreen();
        ViewAlbumActivity folder = folderScreen(zip, "Download");
        row(folder, "alpha.zip").performLongClick();
        idle();
        // Selecting an item in the folder screen hides its title bar.
        assertEquals(View.GONE, ViewAlbumActivity.titleLayout.getVisibility());
        click(folder, R.id.moreSelected);
        click(folder, R.id.renameRow);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_rename);
        // The rename box holds the name without its .zip extension, and the extension is added
        // back on confirm, so omega becomes omega.zip.
        assertEquals("alpha", name.getText().toString());

        name.setText("");
        // An empty name is refused: the dialog stays open and the file keeps its name.
        clickInDialog(R.id.tvRenameOk);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && alpha.exists());
        name.setText("omega");
        clickInDialog(R.id.tvRenameOk);
        File omega = new File(alpha.getParent(), "omega.zip");
        assertTrue(omega.exists() && !alpha.exists());
        assertTrue(texts(folder).contains("omega.zip") && texts(folder).contains("Download"));

        // The archives screen reloads when it comes back to the front; after that the new name is
        // listed and the old one is not.
        zipController.pause().resume();
        idle();
        until(() -> texts(zip).contains("omega.zip"));
        List<String> shown = texts(zip);
        assertTrue(shown.contains("omega.zip"));
        assertFalse(shown.contains("alpha.zip"));
    }

    @Test
    public void renameToAnotherArchivesNameKeepsBoth() {
        ViewAlbumActivity folder = folderScreen(zipScreen(), "Download");
        row(folder, "alpha.zip").performLongClick();
        idle();
        click(folder, R.id.moreSelected);
        click(folder, R.id.renameRow);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_rename)).setText("beta");
        clickInDialog(R.id.tvRenameOk);
        assertTrue(alpha.exists() && beta.exists());
    }

    @Test
    public void moveThroughTheFolderPicker() {
        BaseZipActivity zip = zipScreen();
        row(zip, "alpha.zip").performLongClick();
        idle();
        click(zip, R.id.moreSelected);
        click(zip, R.id.moveRow);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker lists folders as rows; tapping Documents moves the selected archive there and
        // closes the picker.
        row(picker.getWindow().getDecorView(), "Documents").performClick();
        idle();
        assertFalse(picker.isShowing());
        assertTrue(new File(gamma.getParent(), "alpha.zip").exists());
        assertFalse(alpha.exists());
        // Documents now holds gamma and alpha, so its count reads (2) once the tab has reloaded.
        until(() -> "(2)".equals(((TextView) row(zip, "Documents").findViewById(R.id.tv_album_count)).getText().toString()));
        assertEquals("(2)", ((TextView) row(zip, "Documents").findViewById(R.id.tv_album_count)).getText().toString());
    }

    @Test
    public void aMoveLeavesAZipOfTheSameNameInTheTarget() throws Exception {
        // Made before the screen opens, so it is listed. At five days old it sorts after
        // Download's alpha (three days old), so row finds Download's alpha first.
        File other = zip("Documents/alpha.zip", 5 * DAY);
        BaseZipActivity zip = zipScreen();
        row(zip, "alpha.zip").performLongClick();
        idle();
        click(zip, R.id.moreSelected);
        click(zip, R.id.moveRow);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Documents").performClick();
        idle();
        // The move does not overwrite: alpha stays in Download and the older copy in Documents is
        // left as it was.
        assertTrue(alpha.exists() && other.exists());
    }

    @Test
    public void searchByNameAndOpenAHit() throws Exception {
        BaseZipActivity zip = zipScreen();
        click(zip, R.id.search);
        Intent intent = next();
        assertEquals(SearchZipActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchZipActivity> controller = start(SearchZipActivity.class, intent);
        SearchZipActivity search = controller.get();
        SearchView box = search.findViewById(R.id.search);
        // The same wait as until, polling the result adapter until the scan thread has filled it.
        for (int i = 0; i < 200 && search.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10); // the scan runs on its own thread
            idle();
        }
        int all = search.adapter.getItemCount();
        // GAM matches only gamma.zip, so the match ignores letter case.
        box.setQuery("GAM", false);
        idle();
        assertEquals(1, search.adapter.getItemCount());
        row(search, "gamma.zip").performClick();
        idle();
        assertEquals(provided(gamma), next().getData());

        // After a pause and resume, clearing the query brings back every result counted before
        // filtering.
        controller.pause().resume();
        box.setQuery("", false);
        idle();
        assertEquals(all, search.adapter.getItemCount());
    }

    @Test
    public void deselectingTheLastOneOrBackEndsTheSelection() {
        BaseZipActivity zip = zipScreen();
        row(zip, "alpha.zip").performLongClick();
        idle();
        assertEquals(View.GONE, BaseZipActivity.tabLayout.getVisibility());
        // Tapping beta twice selects and then unselects it; unselecting alpha then empties the
        // selection, which ends selection mode and restores the title and the tabs.
        row(zip, "beta.zip").performClick();
        idle();
        row(zip, "beta.zip").performClick();
        idle();
        row(zip, "alpha.zip").performClick();
        idle();
        assertTrue(SelectionState.selectedPaths.isEmpty());
        assertEquals(View.VISIBLE, BaseZipActivity.titleLayout.getVisibility());
        assertEquals(View.VISIBLE, BaseZipActivity.tabLayout.getVisibility());
        row(zip, "alpha.zip").performClick();
        idle();
        assertEquals(provided(alpha), next().getData());

        row(zip, "alpha.zip").performLongClick();
        idle();
        // Back during selection only clears it; a second back, with nothing selected, closes the
        // screen.
        zip.onBackPressed();
        idle();
        assertFalse(zip.isFinishing());
        assertEquals(View.VISIBLE, BaseZipActivity.titleLayout.getVisibility());
        row(zip, "alpha.zip").performClick();
        idle();
        assertEquals(provided(alpha), next().getData());
        zip.onBackPressed();
        assertTrue(zip.isFinishing());
    }

    @Test
    public void anEmptiedFolderSelectionLeavesItSoTapsOpenThereAndOnTheTabs() {
        BaseZipActivity zip = zipScreen();
        ViewAlbumActivity folder = folderScreen(zip, "Download");
        for (int layout = 0; layout < 2; layout++) {
            // Two long presses and a tap must leave nothing selected, because only then does the
            // tap on beta open it rather than join a selection.
            row(folder, "alpha.zip").performLongClick();
            idle();
            row(folder, "alpha.zip").performLongClick();
            idle();
            row(folder, "alpha.zip").performClick();
            idle();
            row(folder, "beta.zip").performClick();
            idle();
            assertEquals(provided(beta), next().getData());
            // Once the selection has ended, no item shows a select circle or tick, in either
            // layout.
            assertFalse(circles(folder.getWindow().getDecorView()));
            assertTrue(folder.findViewById(R.id.search).isShown() && folder.findViewById(R.id.more).isShown());
            click(folder, R.id.view);
        }
        // The emptied folder selection must not carry over: back on the archives screen, a tap on
        // alpha opens it.
        zipController.pause().resume();
        idle();
        row(zip, "alpha.zip").performClick();
        idle();
        assertEquals(provided(alpha), next().getData());
    }

    @Test
    public void anEmptiedSelectionRebindsEveryDateGroupInGridAndList() {
        BaseZipActivity zip = zipScreen();
        for (int layout = 0; layout < 2; layout++) {
            // The same sequence on the date tab. Items in every date group must drop their
            // circles, including gamma's group under Today, which does not hold alpha.
            row(zip, "alpha.zip").performLongClick();
            idle();
            row(zip, "alpha.zip").performLongClick();
            idle();
            row(zip, "alpha.zip").performClick();
            idle();
            assertFalse(circles(zip.getWindow().getDecorView()));
            row(zip, "gamma.zip").performClick();
            idle();
            assertEquals(provided(gamma), next().getData());
            click(zip, R.id.view);
        }
    }

    /** Whether any item under the view shows its select circle or tick. */
    private static boolean circles(View view) {
        // Matches the tick and the empty circle by id; only views that are shown count.
        if (view.isShown() && (view.getId() == R.id.img_select || view.getId() == R.id.img_unselect)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (circles(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFileThatCannotBeDeletedIsReported() {
        BaseZipActivity zip = zipScreen();
        row(zip, "alpha.zip").performLongClick();
        idle();
        // The file is removed behind the screen's back, so the confirmed delete fails; a toast
        // reports the failure and the dialog is dismissed.
        alpha.delete();
        click(zip, R.id.delete);
        clickInDialog(R.id.text5);
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedZipScreenLeavesTheRefreshToTheNextOne() {
        zipScreen();
        // The test destroys the screen itself and drops it from opened, so that tearDown does not
        // take it through the lifecycle a second time.
        zipController.pause().stop().destroy();
        opened.remove(zipController);
        // With no archives screen alive, the refresh broadcast reaches no screen and the flag
        // stays set for the next screen to act on.
        SelectionState.needsZipRefresh = true;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("TAG_REFRESH"));
        idle();
        assertTrue(SelectionState.needsZipRefresh);
        // The flag is a static of the app, so it is cleared here to keep it out of later tests.
        SelectionState.needsZipRefresh = false;
    }

    /** The content uri the app's FileProvider gives a file. */
    private static Uri provided(File file) {
        Context context = RuntimeEnvironment.getApplication();
        // The authority is the package name plus .provider; the Uri comparisons only hold if the
        // app's intents use the same provider.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
