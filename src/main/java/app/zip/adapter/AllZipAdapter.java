/*
 * Renders a flat list of zip items whose click behaviour and check markers follow process-wide
 * flags in SelectionState, plus ZipDateAdapter.selectionHidden. While openOnClick is set, a tap
 * opens the item through OpenZipListener; otherwise a tap toggles it through
 * ToggleZipSelectListener. A long press hands off to AllZipLongClickListener at any time. The
 * selection itself lives in SelectionState.selectedPaths and is matched against each item's path
 * at bind time, so a row shows a change once it is rebound.
 */
package app.zip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.media.scan.SelectionState;
import app.callback.AppsCallback;
import app.model.MediaItem;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class AllZipAdapter extends RecyclerView.Adapter<AllZipAdapter.AllZipViewHolder> {
    public Activity activity;
    public List<MediaItem> items;
    public String searchText;
    public String title;
    /**
     * Owner callback, told through onSelectionChanged when a long press starts a selection.
     */
    public AppsCallback zipSource;

    public class AllZipViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, selectView, unselectView;
        public TextView nameView;

        public AllZipViewHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.albumImage);
            this.selectView = (ImageView) view.findViewById(R.id.img_select);
            this.unselectView = (ImageView) view.findViewById(R.id.img_unselect);
            this.nameView = (TextView) view.findViewById(R.id.zipName);
        }
    }

    public AllZipAdapter(List<MediaItem> list, Activity activity2, int i, AppsCallback appsCallback, String str) {
        this.items = list;
        this.activity = activity2;
        this.zipSource = appsCallback;
        this.title = str;
    }

    @NonNull
    @Override
    public AllZipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AllZipViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.all_zip_view, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Using the position as the view type gives every row its own type, so RecyclerView never
        // moves a holder from one position to another.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull final AllZipViewHolder allZipViewHolder, int i) {
        final MediaItem mediaItem = this.items.get(i);
        allZipViewHolder.imageView.setClipToOutline(true);
        allZipViewHolder.nameView.setText(mediaItem.name);
        // A locked selection disables the row and clears openOnClick for every later bind; that
        // sends this bind into the else branch below, which enables the row again and installs the
        // toggle listener.
        if (SelectionState.selectionLocked) {
            allZipViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick = false;
        }
        // This flag is read on each bind, so rows bound before it changed keep their old listener
        // until they are rebound.
        if (SelectionState.openOnClick) {
            allZipViewHolder.itemView.setOnClickListener(new OpenZipListener(this, mediaItem));
        } else {
            allZipViewHolder.itemView.setEnabled(true);
            allZipViewHolder.itemView.setOnClickListener(new ToggleZipSelectListener(this, mediaItem, allZipViewHolder));
        }
        allZipViewHolder.itemView.setOnLongClickListener(new AllZipLongClickListener(this, allZipViewHolder, mediaItem));
        // In checkbox mode every row first shows the empty marker; the loop below swaps it for the
        // tick when the item is selected.
        if (SelectionState.showCheckboxes) {
            allZipViewHolder.unselectView.setVisibility(View.VISIBLE);
        } else {
            allZipViewHolder.unselectView.setVisibility(View.GONE);
        }
        // The tick is reset before the scan, so it shows only when the loop finds a match.
        allZipViewHolder.selectView.setVisibility(View.GONE);
        // A linear scan that compares by string equality; duplicate entries would only repeat the
        // same visibility change.
        for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {
            if (SelectionState.selectedPaths.get(index).equals(mediaItem.path)) {
                allZipViewHolder.selectView.setVisibility(View.VISIBLE);
                allZipViewHolder.unselectView.setVisibility(View.GONE);
            }
        }
        // This check must stay last, because it overrides every marker set above whatever the
        // selection holds.
        if (ZipDateAdapter.selectionHidden) {
            allZipViewHolder.selectView.setVisibility(View.GONE);
            allZipViewHolder.unselectView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
