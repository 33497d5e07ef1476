/*
 * Shows a waiting screen while a background task scans the tree under SelectionState.rootPath and
 * fills the shared SelectionState lists, maps and totals, then opens CleanActivity and finishes.
 * Each run rebuilds every result from scratch: it lists the files, picks target-size files and
 * WhatsApp media, groups paths into duplicates and sums the sizes of the selected duplicates. The
 * paused flag ties the activity to the task, so once the screen has been left, the scan or its
 * hand-off is skipped.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.model.MediaItem;
import app.media.scan.SelectionState;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AsyncActivity extends AppCompatActivity {

    /**
     * Set on the first pause and never cleared; read by the task both before scanning and before
     * opening the next screen.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_async);


        // The single argument is never read by doInBackground, which works only on SelectionState.
        new ScanTask().execute(String.valueOf(new String[0]));
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After leaving and coming back, the activity backs out instead of waiting, since the task
        // will not open CleanActivity once paused is set.
        if(paused){
            this.onBackPressed();
        }
    }

    public class ScanTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... voids) {

            // Checked once at the start, so a pause during the scan does not stop it; only the
            // hand-off in onPostExecute is skipped.
            if (!paused) {
                // Fresh containers and zeroed totals, so results from an earlier scan never mix
                // into this one.
                SelectionState.sizeByPath = new HashMap<>();
                SelectionState.uniqueSizeByPath = new HashMap<>();
                SelectionState.duplicatePaths = new ArrayList<>();
                SelectionState.allFiles = new ArrayList<>();
                SelectionState.selectedDuplicates = new ArrayList<>();
                SelectionState.duplicateFiles = new ArrayList<>();
                SelectionState.pathGroups = new HashMap<>();
                SelectionState.targetSizeFiles.clear();
                SelectionState.otherScanResults.clear();
                SelectionState.extraScanResults.clear();
                SelectionState.targetSizeTotal = 0;
                SelectionState.duplicateSizeTotal = 0;

                String rootPath = SelectionState.rootPath;
                ArrayList<MediaItem> files = SelectionState.allFiles;
                // collectFiles fills the freshly created list in place; the assignment below keeps
                // that same list.
                SelectionState.collectFiles(rootPath, files);
                SelectionState.allFiles = files;

                for (int i = 0; i < SelectionState.allFiles.size(); i++) {
                    // A file counts if its size equals any of the four target sizes, and its size
                    // is added to targetSizeTotal.
                    if (SelectionState.allFiles.get(i).size == SelectionState.targetSizeOne ||
                            SelectionState.allFiles.get(i).size == SelectionState.targetSizeTwo ||
                            SelectionState.allFiles.get(i).size == SelectionState.targetSizeThree ||
                            SelectionState.allFiles.get(i).size == SelectionState.targetSizeFour) {
                        SelectionState.targetSizeFiles.add(SelectionState.allFiles.get(i));
                        SelectionState.targetSizeTotal = SelectionState.targetSizeTotal + SelectionState.allFiles.get(i).size;
                    }
                }

                // The files of the WhatsApp Images and WhatsApp Video folders, for the summary's
                // WhatsApp cards.
                for (MediaItem item : SelectionState.allFiles) {
                    if (item.path.contains("/WhatsApp Images/")) {
                        SelectionState.otherScanResults.add(item);
                    } else if (item.path.contains("/WhatsApp Video/")) {
                        SelectionState.extraScanResults.add(item);
                    }
                }


                // Fills pathGroups from the tree under the root; below, only groups holding more
                // than one path count as duplicates.
                SelectionState.groupFiles(SelectionState.pathGroups, new File(SelectionState.rootPath));


                // every group with more than one path holds duplicates
                for (List<String> prod : SelectionState.pathGroups.values()) {
                    if (prod.size() > 1) {
                        for (String og : prod) {
                            SelectionState.duplicatePaths.add(og);
                        }
                    }
                }


                // Reversed before matching, so duplicateFiles and the path order derived from it
                // follow the reversed listing.
                Collections.reverse(SelectionState.allFiles);

                // Nested scan of every file against every duplicate path; a path listed twice in
                // duplicatePaths adds its file twice.
                for (int i = 0; i < SelectionState.allFiles.size(); i++) {
                    for (int j = 0; j < SelectionState.duplicatePaths.size(); j++) {
                        if ((SelectionState.allFiles.get(i).path.equals(SelectionState.duplicatePaths.get(j)))) {
                            SelectionState.duplicateFiles.add(SelectionState.allFiles.get(i));
                        }
                    }
                }
                // checkpaths keeps each path once, in first-seen order, and sizeByPath maps it to
                // that file's size.
                List<String> checkpaths = new ArrayList<>();
                for (int i = 0; i < SelectionState.duplicateFiles.size(); i++) {
                    if (!checkpaths.contains(SelectionState.duplicateFiles.get(i).path)) {
                        checkpaths.add(SelectionState.duplicateFiles.get(i).path);
                        SelectionState.sizeByPath.put(SelectionState.duplicateFiles.get(i).path, SelectionState.duplicateFiles.get(i).size);
                    }
                }


                for (int i = 0; i < checkpaths.size(); i++) {
                    if (!SelectionState.uniqueSizeByPath.containsKey(checkpaths.get(i))) {
                        Long tempsize = SelectionState.sizeByPath.get(checkpaths.get(i));
                        // Keeps only the first path for each distinct size: with sizes 10, 10 and
                        // 20 the map ends with two entries, one for 10 and one for 20.
                        if (!SelectionState.uniqueSizeByPath.containsValue(tempsize)) {
                            SelectionState.uniqueSizeByPath.put(checkpaths.get(i), tempsize);
                        }
                    }
                }


                // For each kept size, every duplicate file of that size is selected once; with
                // sizes 10, 10 and 20 all three are selected and duplicateSizeTotal becomes 40.
                for (String key : SelectionState.uniqueSizeByPath.keySet()) {
                    Long value = SelectionState.uniqueSizeByPath.get(key);
                    for (int i = 0; i < SelectionState.duplicateFiles.size(); i++) {
                        if (!SelectionState.selectedDuplicates.contains(SelectionState.duplicateFiles.get(i))) {
                            if (value == SelectionState.duplicateFiles.get(i).size) {
                                // Zero-byte files are never selected, even when grouped as
                                // duplicates.
                                if (value != 0) {
                                    SelectionState.selectedDuplicates.add(SelectionState.duplicateFiles.get(i));
                                    SelectionState.duplicateSizeTotal = SelectionState.duplicateSizeTotal + SelectionState.duplicateFiles.get(i).size;
                                }
                            }
                        }
                    }
                }
            }


            return null;
        }

        @Override
        public void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);

            // If the activity was paused, no new screen opens here; onResume then backs out when
            // the user returns.
            if (!paused) {
                Intent i = new Intent(AsyncActivity.this, CleanActivity.class);
                startActivity(i);
                finish();
            }

        }
    }
}
