/*
 * Robolectric tests that drive the document screens the way a user would: from the home screen's
 * Documents card into BaseDocumentActivity, then into a folder's ViewAlbumActivity and into
 * SearchDocActivity. storageWithDocuments writes six fixture files through the Device helper
 * before each test. The helpers here find rows by their text, tap, long-press and click in the
 * latest dialog, and each action is followed by a short main-looper idle so posted work runs.
 * Every screen is reached through the intent the previous one started and is recorded in opened,
 * so that closeScreens can destroy it afterwards.
 */
package app.doclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.scan.SelectionState;
import host.Device;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.HomeActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.BaseDocumentActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.SearchDocActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseDocument.Activity.ViewAlbumActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView binds only the rows that fit on screen, so this tall screen configuration decides
 * how many rows texts and row can find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DocumentsTest {
    /**
     * The same eight bytes serve as the body of every .doc, .xls and .ppt fixture, so only the
     * file name tells those fixtures apart.
     */
    private static final byte[] OLE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};
    /**
     * Every controller a test opens, in opening order, so that closeScreens can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * These are kept to check existence after deletes and renames and to set modification times.
     */
    private File pdf, txt, doc, xls, ppt;

    @Before
    public void storageWithDocuments() throws Exception {
        // Loaders run at once; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // viewMode is static in SelectionState and the view toggle changes it, so each test starts
        // from "Grid" whatever the previous test left behind.
        SelectionState.viewMode = "Grid";
        Device.allowStorage();
        // Reports gets two files and Work gets three; the .mp3 in Music is the one file that no
        // document screen should show.
        pdf = Device.putFile("Reports/report.pdf", "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        txt = Device.putFile("Reports/notes.txt", "meeting notes\n".getBytes(StandardCharsets.UTF_8));
        doc = Device.putFile("Work/letter.doc", OLE);
        xls = Device.putFile("Work/budget.xls", OLE);
        ppt = Device.putFile("Work/slides.ppt", OLE);
        Device.putFile("Music/song.mp3", new byte[]{1});
    }

    @After
    public void closeScreens() {
        // Destroyed screens unregister their receivers from the process-wide LocalBroadcastManager.
        for (ActivityController<?> controller : opened) {
            // The full pause, stop, destroy sequence tears each screen down as the platform would,
            // instead of leaving it resumed.
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms of simulated time, running everything posted or
        // due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Reads the intent the source screen started, checks its target class, and builds the next
     * screen from that same intent so that extras such as the folder name arrive; it fails if no
     * screen was started.
     */
    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so onResume has already loaded the lists before the
        // idle.
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    private ActivityController<BaseDocumentActivity> documents() {
        // Goes through the home screen's Documents card as a user would, instead of starting
        // BaseDocumentActivity directly.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        HomeActivity home = controller.get();
        home.findViewById(R.id.cardDocuments).performClick();
        return follow(home, BaseDocumentActivity.class);
    }

    private ActivityController<BaseDocumentActivity> documentsAsList() {
        ActivityController<BaseDocumentActivity> controller = documents();
        // A single toggle from the "Grid" mode set before each test gives list mode.
        controller.get().findViewById(R.id.view).performClick();
        idle();
        return controller;
    }

    private static List<String> texts(Activity activity) {
        return Device.texts(activity.getWindow().getDecorView());
    }

    private static View row(Activity activity, String text) {
        View row = Device.row(activity.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        return row;
    }

    private static void tap(Activity activity, String text) {
        row(activity, text).performClick();
        idle();
    }

    private static void longPress(Activity activity, String text) {
        row(activity, text).performLongClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void clickInDialog(int id) {
        // Clicks inside whichever dialog was shown last, so it must come after the click that
        // opened the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private static String count(Activity activity) {
        // Reads the title view that shows the selection count, for example "2 Selected".
        return ((TextView) activity.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void allTabGroupsByDayNewestFirstAndFolderTabCountsInGridAndList() {
        // txt is moved back one day and doc to a fixed old timestamp, while the other files keep
        // today's time, which gives three day groups.
        long day = 24L * 3600 * 1000;
        txt.setLastModified(System.currentTimeMillis() - day);
        doc.setLastModified(new java.util.GregorianCalendar(2020, 0, 5, 12, 0).getTimeInMillis());
        BaseDocumentActivity grid = documents().get();
        List<String> shown = texts(grid);
        // In grid mode, all five documents must show, plus each folder name with its file count:
        // Reports (2) and Work (3).
        for (String name : new String[]{"report.pdf", "notes.txt", "letter.doc", "budget.xls", "slides.ppt", "Reports", "(2)", "Work", "(3)"}) {
            assertTrue(name, shown.contains(name));
        }
        assertFalse(shown.contains("song.mp3"));

        click(grid, R.id.view);
        shown = texts(grid);
        // In list mode each header, with its exact text including the trailing space, must come
        // before its files and the groups must run newest first: Today, report.pdf, Yesterday,
        // notes.txt, the old day, letter.doc.
        int today = shown.indexOf("Today "), yesterday = shown.indexOf("Yesterday "), old = shown.indexOf("05 Jan 2020");
        assertTrue(shown.toString(), today >= 0 && today < shown.indexOf("report.pdf") && shown.indexOf("report.pdf") < yesterday);
        assertTrue(yesterday < shown.indexOf("notes.txt") && shown.indexOf("notes.txt") < old && old < shown.indexOf("letter.doc"));
        assertTrue(shown.contains("Work") && shown.contains("(3)"));
        assertEquals(R.drawable.ic_list, shadowOf(((android.widget.ImageView) grid.findViewById(R.id.view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFolderOpensWithItsDocumentsOnly() {
        BaseDocumentActivity documents = documents().get();
        // Tapping the folder row starts ViewAlbumActivity, which must list Work's three files and
        // none from Reports.
        tap(documents, "Work");
        ViewAlbumActivity folder = follow(documents, ViewAlbumActivity.class).get();
        List<String> shown = texts(folder);
        assertTrue(shown.contains("Work"));
        assertTrue(shown.containsAll(List.of("letter.doc", "budget.xls", "slides.ppt")));
        assertFalse(shown.contains("report.pdf"));
    }

    @Test
    public void aDocumentOpensInAnotherAppThroughTheFileProvider() {
        BaseDocumentActivity documents = documents().get();
        tap(documents, "report.pdf");
        Intent view = shadowOf(documents).getNextStartedActivity();
        // The file goes out as ACTION_VIEW on a content URI whose authority is the package name
        // plus ".provider", with read permission granted.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals(documents.getPackageName() + ".provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/Reports/report.pdf"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void officeDocumentsOpenWithTheTypeOfTheirExtension() throws Exception {
        // All four files share the same four bytes, so the MIME type can only come from the
        // extension; even minutes.doc, with these bytes, must map to application/msword.
        String office = "application/vnd.openxmlformats-officedocument.";
        String[][] files = {{"memo.docx", office + "wordprocessingml.document"}, {"sheet.xlsx", office + "spreadsheetml.sheet"},
                {"deck.pptx", office + "presentationml.presentation"}, {"minutes.doc", "application/msword"}};
        for (String[] file : files) {
            Device.putFile("Office/" + file[0], new byte[]{'P', 'K', 3, 4});
        }
        BaseDocumentActivity documents = documents().get();
        for (String[] file : files) {
            tap(documents, file[0]);
            assertEquals(file[1], shadowOf(documents).getNextStartedActivity().getType());
        }
    }

    @Test
    public void longPressSelectsAndTapsToggleUntilTheSelectionEnds() {
        BaseDocumentActivity documents = documentsAsList().get();
        longPress(documents, "report.pdf");
        // A long press starts selection mode: the count shows, the delete button appears and the
        // view pager stops paging.
        assertEquals("1 Selected", count(documents));
        assertEquals(View.VISIBLE, documents.findViewById(R.id.delete).getVisibility());
        assertFalse(BaseDocumentActivity.viewPager.pagingEnabled);

        // While selecting, a tap toggles the row instead of opening it, which is why no activity
        // was started.
        tap(documents, "notes.txt");
        assertEquals("2 Selected", count(documents));
        assertNull(shadowOf(documents).getNextStartedActivity());
        tap(documents, "notes.txt");
        assertEquals("1 Selected", count(documents));
        // Deselecting the last row ends selection mode on its own: the l3 view hides, l1 returns
        // and paging is enabled again.
        tap(documents, "report.pdf");
        assertEquals(View.GONE, documents.findViewById(R.id.l3).getVisibility());
        assertEquals(View.VISIBLE, documents.findViewById(R.id.l1).getVisibility());
        assertTrue(BaseDocumentActivity.viewPager.pagingEnabled);
        tap(documents, "notes.txt");
        // Outside selection mode the same tap opens the file.
        assertNotNull(shadowOf(documents).getNextStartedActivity());
    }

    @Test
    public void aSecondLongPressOnASelectedDocumentCountsItOnceInGridAndList() {
        BaseDocumentActivity documents = documents().get();
        // Checked first on the documents screen and then on a folder screen, each time in both
        // view modes.
        secondLongPressCountsOnce(documents, "report.pdf");
        tap(documents, "Work");
        secondLongPressCountsOnce(follow(documents, ViewAlbumActivity.class).get(), "letter.doc");
    }

    private static void secondLongPressCountsOnce(Activity screen, String name) {
        // Round 0 uses the screen's current mode and round 1 the other one, because each round
        // ends by clicking the view toggle.
        for (int mode = 0; mode < 2; mode++) {
            longPress(screen, name);
            // A long press on an already selected row must not add its path a second time.
            longPress(screen, name);
            assertEquals("1 Selected", count(screen));
            // The tap deselects the only selected item, which ends selection mode before the
            // toggle.
            tap(screen, name);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.l1).getVisibility());
            click(screen, R.id.view);
        }
    }

    @Test
    public void deleteAfterConfirmRemovesTheSelectedFilesAndReloads() {
        BaseDocumentActivity documents = documentsAsList().get();
        longPress(documents, "report.pdf");
        tap(documents, "notes.txt");
        click(documents, R.id.delete);
        // text5 is the confirm view of the delete dialog, and text4 is its cancel view.
        clickInDialog(R.id.text5);
        assertFalse(pdf.exists());
        assertFalse(txt.exists());
        assertTrue(doc.exists());
        assertEquals("Delete successfully.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_text)).getText().toString());
        // Two seconds of simulated time lets the delayed reload run; the Reports folder must
        // vanish once both of its files are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = texts(documents);
        assertFalse(shown.contains("report.pdf") || shown.contains("notes.txt") || shown.contains("Reports"));
        assertTrue(shown.contains("letter.doc"));
    }

    @Test
    public void renameKeepsTheExtension() {
        BaseDocumentActivity documents = documentsAsList().get();
        longPress(documents, "report.pdf");
        click(documents, R.id.more);
        click(documents, R.id.rename);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_rename);
        // The rename input starts with the name minus its extension, and the extension is added
        // back: "summary" becomes summary.pdf in the same folder.
        assertEquals("report", input.getText().toString());
        input.setText("summary");
        clickInDialog(R.id.tvRenameOk);
        assertFalse(pdf.exists());
        assertTrue(new File(pdf.getParentFile(), "summary.pdf").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(documents).contains("summary.pdf"));
        assertFalse(texts(documents).contains("report.pdf"));
    }

    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms of real time and then idling the looper, so work
        // on other threads can finish as well as posted main-thread work. It returns silently on
        // timeout and leaves the failure to the caller's assertion.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    @Test
    public void searchFindsByNameAndOpensAHit() throws Exception {
        BaseDocumentActivity documents = documents().get();
        click(documents, R.id.search);
        SearchDocActivity search = follow(documents, SearchDocActivity.class).get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("BUDG", false);
        // The upper-case query "BUDG" must still find budget.xls, and the first row's text must be
        // that name.
        waitFor(search.recyclerView, 1);
        assertEquals(List.of("budget.xls"), Device.texts(search.recyclerView).subList(0, 1));
        tap(search, "budget.xls");
        Intent view = shadowOf(search).getNextStartedActivity();
        // Search hits open like listed files, with the type of their extension.
        assertEquals("application/vnd.ms-excel", view.getType());
        assertTrue(view.getData().getPath().endsWith("/Work/budget.xls"));
    }

    @Test
    public void theListsReloadWhenTheScreensAreShownAgain() throws Exception {
        ActivityController<BaseDocumentActivity> controller = documents();
        // Stopping, changing storage and restarting checks that onResume reloads: the new plan.ppt
        // appears and Work's count becomes (4).
        controller.pause().stop();
        Device.putFile("Work/plan.ppt", OLE);
        controller.restart().start().resume();
        idle();
        assertTrue(texts(controller.get()).contains("plan.ppt"));
        assertTrue(texts(controller.get()).contains("(4)"));

        tap(controller.get(), "Work");
        ActivityController<ViewAlbumActivity> folder = follow(controller.get(), ViewAlbumActivity.class);
        // The same check on the folder screen, this time removing a file while the screen is
        // stopped.
        folder.pause().stop();
        assertTrue(xls.delete());
        folder.restart().start().resume();
        idle();
        assertFalse(texts(folder.get()).contains("budget.xls"));
        assertTrue(texts(folder.get()).contains("plan.ppt"));
    }

    // Rules and error paths

    @Test
    public void theFolderScreenSelectsDeletesAndRenamesInItsGridAndList() {
        // The folder screen has its own selection, delete and rename. After deleting two files the
        // title layout returns, and a rename done in the other view mode keeps the .ppt extension.
        BaseDocumentActivity documents = documents().get();
        tap(documents, "Work");
        ViewAlbumActivity folder = follow(documents, ViewAlbumActivity.class).get();
        longPress(folder, "letter.doc");
        tap(folder, "budget.xls");
        assertEquals("2 Selected", count(folder));
        click(folder, R.id.delete);
        clickInDialog(R.id.text5);
        assertFalse(doc.exists() || xls.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.l1).getVisibility());
        assertFalse(texts(folder).contains("letter.doc"));

        click(folder, R.id.view);
        longPress(folder, "slides.ppt");
        click(folder, R.id.more);
        click(folder, R.id.rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_rename)).setText("deck");
        clickInDialog(R.id.tvRenameOk);
        assertTrue(new File(ppt.getParentFile(), "deck.ppt").exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(texts(folder).contains("deck.ppt"));
        assertNotNull(row(folder, "deck.ppt").findViewById(R.id.tv_image_size));
    }

    @Test
    public void searchMatchesTheFileNameOnlyIgnoringCase() throws Exception {
        BaseDocumentActivity documents = documents().get();
        click(documents, R.id.search);
        SearchDocActivity search = follow(documents, SearchDocActivity.class).get();
        // With an empty query the search lists all five documents.
        waitFor(search.recyclerView, 5);
        SearchView box = search.findViewById(R.id.search);
        // "work" matches only the folder name Work, so getting no hits shows that folder paths are
        // not searched.
        box.setQuery("work", false);
        waitFor(search.recyclerView, 0);
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        // Clearing the query brings all five documents back.
        box.setQuery("", false);
        waitFor(search.recyclerView, 5);
        assertEquals(5, search.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void cancelledOrFailedChangesKeepTheFilesAndSaySo() {
        ActivityController<BaseDocumentActivity> controller = documentsAsList();
        BaseDocumentActivity documents = controller.get();
        longPress(documents, "report.pdf");
        click(documents, R.id.delete);
        // text4 cancels: the file stays and the dialog is dismissed.
        clickInDialog(R.id.text4);
        assertTrue(pdf.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(documents, R.id.more);
        click(documents, R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("");
        // An empty name is refused, and the dialog stays open.
        clickInDialog(R.id.tvRenameOk);
        assertTrue(rename.isShowing());
        assertTrue(pdf.exists());
        ((EditText) rename.findViewById(R.id.et_rename)).setText("gone");
        // Deleting the file behind the open dialog makes the rename fail, and the failure must be
        // reported by a toast.
        assertTrue(pdf.delete());
        clickInDialog(R.id.tvRenameOk);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());

        // report.pdf is already gone but still selected, so adding notes.txt makes a delete where
        // one file fails and one succeeds: notes.txt is removed and the toast ending in three
        // exclamation marks appears.
        tap(documents, "notes.txt");
        click(documents, R.id.delete);
        clickInDialog(R.id.text5);
        assertFalse(txt.exists());
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAppForADocumentTheScreenSaysSo() {
        BaseDocumentActivity documents = documents().get();
        // checkActivities(true) makes Robolectric's startActivity fail when no activity matches
        // the intent, as on a device with no viewer installed.
        shadowOf(documents.getApplication()).checkActivities(true);
        tap(documents, "report.pdf");
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheSelectionBeforeTheScreen() {
        BaseDocumentActivity documents = documentsAsList().get();
        longPress(documents, "report.pdf");
        // The first back only ends the selection and empties the shared static selection; the
        // second back finishes the screen.
        documents.onBackPressed();
        assertFalse(documents.isFinishing());
        assertEquals(View.VISIBLE, documents.findViewById(R.id.l1).getVisibility());
        assertTrue(SelectionState.selectedPaths.isEmpty());
        documents.onBackPressed();
        assertTrue(documents.isFinishing());
    }
}
