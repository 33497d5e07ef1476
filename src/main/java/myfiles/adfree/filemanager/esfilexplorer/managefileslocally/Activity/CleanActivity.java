/*
 * Reads the lists and totals that the scan left in SelectionState and fills four summary cards,
 * each with a count-and-size line and a horizontal strip of previews. The duplicate and large
 * cards use totals SelectionState already holds; the two WhatsApp cards add up their own sizes. A
 * category screen that deletes files sets SelectionState.filesDeleted and finishes. When this
 * screen resumes and sees the flag, it restarts the scan and closes itself.
 */
package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.files.manager.local.ui.adapters.PreviewAdapter;
import app.files.manager.local.ui.adapters.listeners.ItemClickListener;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.callbacks.CleanBackClickListener;
import app.ui.callbacks.CleanDuplicateClickListener;
import app.ui.callbacks.CleanLargeClickListener;
import app.ui.callbacks.CleanNoOpItemListener;
import app.ui.callbacks.CleanNoOpItemListenerB;
import app.ui.callbacks.CleanNoOpItemListenerC;
import app.ui.callbacks.CleanNoOpItemListenerD;
import app.ui.callbacks.CleanWhatsAppImageClickListener;
import app.ui.callbacks.CleanWhatsAppVideoClickListener;
import app.ui.helpers.UiHelpers;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * Summary of the scan AsyncActivity made: duplicates, large files, WhatsApp images and WhatsApp videos, each
 * with its count, total size and a strip of previews; a card opens its screen. After a screen deleted files
 * the storage is scanned again.
 */
public class CleanActivity extends AppCompatActivity {
    public static int selectedCount;
    public ImageView backIcon;
    public CardView duplicateCard, largeCard, whatsAppImageCard, whatsAppVideoCard;
    public TextView duplicateText, largeText, whatsAppImageText, whatsAppVideoText;

    /**
     * Logs an analytics SELECT_CONTENT event with the given id and name; LargeActivity calls it
     * with its category as the id and "Delete" as the name.
     */
    public static void trackClick(Activity a, String itemId, String itemName) {
        Bundle bundle = UiHelpers.newStringBundle("item_id", itemId, "item_name", itemName);
        FirebaseAnalytics.getInstance(a).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        backIcon = findViewById(R.id.back);
        backIcon.setOnClickListener(new CleanBackClickListener(this));
        duplicateCard = findViewById(R.id.cardDuplicate);
        duplicateCard.setOnClickListener(new CleanDuplicateClickListener(this));
        largeCard = findViewById(R.id.cardLarge);
        largeCard.setOnClickListener(new CleanLargeClickListener(this));
        whatsAppImageCard = findViewById(R.id.cardWImage);
        whatsAppImageCard.setOnClickListener(new CleanWhatsAppImageClickListener(this));
        whatsAppVideoCard = findViewById(R.id.cardWVideo);
        whatsAppVideoCard.setOnClickListener(new CleanWhatsAppVideoClickListener(this));
        // The duplicate and large cards take their byte totals from SelectionState, while the
        // WhatsApp cards below sum theirs with totalSize.
        duplicateText = showList(R.id.duplicateSize, R.id.rvDuplicate, SelectionState.selectedDuplicates, SelectionState.duplicateSizeTotal, CleanNoOpItemListener.INSTANCE);
        largeText = showList(R.id.largeSize, R.id.rvLarge, SelectionState.targetSizeFiles, SelectionState.targetSizeTotal, CleanNoOpItemListenerB.INSTANCE);
        whatsAppImageText = showList(R.id.wImageSize, R.id.rvWImage, SelectionState.otherScanResults, totalSize(SelectionState.otherScanResults), CleanNoOpItemListenerC.INSTANCE);
        whatsAppVideoText = showList(R.id.wVideoSize, R.id.rvWVideo, SelectionState.extraScanResults, totalSize(SelectionState.extraScanResults), CleanNoOpItemListenerD.INSTANCE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A clean screen deleted files: the summary is stale, so scan again
        if (SelectionState.filesDeleted) {
            // The flag is cleared first, so the new summary screen does not start yet another scan
            // when it resumes.
            SelectionState.filesDeleted = false;
            startActivity(new Intent(this, AsyncActivity.class));
            // Finishing drops this stale summary, so back from the new one does not return to it.
            finish();
        }
    }

    /**
     * Fills one card. The text reads "3 files, " followed by SelectionState.formatSize of the byte
     * total, and the strip's adapter gets a copy of the list. The text view is returned so
     * onCreate can keep it in a field.
     */
    public TextView showList(int textId, int listId, List<MediaItem> files, long size, ItemClickListener listener) {
        TextView text = findViewById(textId);
        text.setText(files.size() + " files, " + SelectionState.formatSize(size));
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new PreviewAdapter(new ArrayList<>(files), this, listener));
        return text;
    }

    /**
     * Adds up the sizes in a long: 1000 and 2500 bytes give 3500, and an empty list gives 0.
     */
    public static long totalSize(List<MediaItem> files) {
        long total = 0;
        for (MediaItem file : files) {
            total += file.size;
        }
        return total;
    }
}
