/*
 * Scans the storage tree under BaseZipActivity.rootPath for files whose path ends in ".zip" and
 * shows them in a searchable list. onCreate hands a ZipSearchAdapter the two lists, zipGroups and
 * zipItems. Each onResume rescans on a worker thread: findZipFiles fills zipItems directly as it
 * walks and returns a flat list, which is then copied into zipGroups on the main thread. Every
 * query change or submit runs a new ZipSearchFilter over that same adapter.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseZip.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import app.media.scan.SelectionState;
import app.zip.adapter.ZipSearchAdapter;
import app.zip.adapter.ZipSearchFilter;

import app.model.DateGroup;
import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class SearchZipActivity extends AppCompatActivity {
    public SearchView searchView;
    public RecyclerView recyclerView;
    public ZipSearchAdapter adapter;

    public ArrayList<MediaItem> zipGroups = new ArrayList<>();
    public ArrayList<DateGroup<MediaItem>> zipItems = new ArrayList<>();

    // Recursively collects .zip files below the given directory and groups them by folder
    public ArrayList<MediaItem> findZipFiles(String str, ArrayList<MediaItem> list) {
        DateGroup dateGroup;
        // Holds only the groups made in this call. Each call handles a single directory, so every
        // file here shares one parent folder name and its groups differ only in the date key.
        // Whether a group counts as already present depends on DateGroup's equality.
        ArrayList arrayList = new ArrayList();
        File file = new File(str);
        // A plain file or a missing path adds nothing, but it still reaches the final reverse
        // below.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile()) {
                        // The match is case-sensitive, so "A.ZIP" is skipped.
                        if (listFiles[i].getAbsolutePath().endsWith(".zip")) {
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.name = listFiles[i].getName();
                            // getParentFile is non-null here because the file came from listing a
                            // directory.
                            mediaItem.folder = listFiles[i].getParentFile().getName();
                            mediaItem.path = listFiles[i].getAbsolutePath();
                            mediaItem.size = listFiles[i].length();
                            list.add(mediaItem);
                            dateGroup = new DateGroup<>();
                            dateGroup.name = mediaItem.folder;
                            dateGroup.date = SelectionState.getDateKey(mediaItem.path);
                            if (!arrayList.contains(dateGroup)) {
                                dateGroup.items.add(mediaItem);
                                this.zipItems.add(dateGroup);
                                arrayList.add(dateGroup);
                            } else {
                                ArrayList<DateGroup<MediaItem>> arrayList2 = this.zipItems;
                                arrayList2.get(arrayList2.indexOf(dateGroup)).items.add(mediaItem);
                            }
                        }
                    } else if (listFiles[i].isDirectory()) {
                        // Example: if listFiles gives a.zip, then folder d holding b.zip, then
                        // c.zip, the list goes [a]. The nested call makes [a,b] and reverses it to
                        // [b,a], and the line below restores [a,b]. Adding c gives [a,b,c], and
                        // the final reverse returns [c,b,a].
                        findZipFiles(listFiles[i].getAbsolutePath(), list);
                        // Undo the nested call's reversal so only the outermost call's reversal stands.
                        Collections.reverse(list);
                    }
                }
            }
        }
        // Runs at the end of every call on the same shared list; each caller undoes a nested one.
        Collections.reverse(list);
        return list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_zip);
        this.searchView = (SearchView) findViewById(R.id.search);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives these two list instances, and onResume refreshes it after refilling
        // zipGroups in place.
        ZipSearchAdapter zipSearchAdapter = new ZipSearchAdapter(this.zipGroups, this, this.zipItems);
        this.adapter = zipSearchAdapter;
        this.recyclerView.setAdapter(zipSearchAdapter);
        this.searchView.setActivated(true);
        this.searchView.setQueryHint("Type your keyword here");
        this.searchView.onActionViewExpanded();
        this.searchView.setIconified(false);
        // Together with the calls above, this leaves the field expanded but without input focus.
        this.searchView.clearFocus();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                ZipSearchAdapter zipSearchAdapter = SearchZipActivity.this.adapter;
                // Throws NullPointerException if adapter is null; onCreate sets it before this
                // listener is registered.
                Objects.requireNonNull(zipSearchAdapter);
                new ZipSearchFilter(zipSearchAdapter).filter(str);
                // Returning false leaves SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String str) {
                ZipSearchAdapter zipSearchAdapter = SearchZipActivity.this.adapter;
                Objects.requireNonNull(zipSearchAdapter);
                // A new ZipSearchFilter is made on each keystroke, so no filter object carries
                // over between calls here.
                new ZipSearchFilter(zipSearchAdapter).filter(str);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SearchZipActivity searchZipActivity = SearchZipActivity.this;
                // The scan runs on a worker thread into a new list; the main thread then refills
                // zipGroups, the instance given to the adapter in onCreate, and refreshes the adapter.
                // zipItems is emptied first, so a resume rescans instead of appending.
                searchZipActivity.zipItems.clear();
                final ArrayList<MediaItem> found = searchZipActivity.findZipFiles(BaseZipActivity.rootPath, new ArrayList<MediaItem>());
                searchZipActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SearchZipActivity.this.zipGroups.clear();
                        SearchZipActivity.this.zipGroups.addAll(found);
                        SearchZipActivity.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
