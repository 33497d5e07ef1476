/*
 * Starts multi-select from a long press on a music list row. It resets the shared selection flags,
 * adds the item's path to the selected list once and marks the row. It then posts work to the UI
 * thread that notifies the adapter's callback and switches the BaseMusicActivity header into a
 * selection toolbar showing the selected count. The static views of that activity must already
 * exist when this runs.
 */
package app.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseMusic.Activity.BaseMusicActivity;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class MusicLongClickListener implements View.OnLongClickListener {
    public final MusicListAdapter2 adapter;
    public final MusicListAdapter2.ListViewHolder holder;
    public final MediaItem item;

    public MusicLongClickListener(MusicListAdapter2 adapter, MusicListAdapter2.ListViewHolder holder, MediaItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {

        // Setting openOnClick to false and showCheckboxes to true makes later binds in
        // MusicListAdapter2 show empty boxes and attach the select listener instead of the play
        // listener.
        BaseMusicActivity.hideAllCards();
        MusicDateAdapter.selectionMode = false;
        SelectionState.openOnClick = false;
        SelectionState.showCheckboxes = true;
        // Disabling the row and showing the checkmark right away gives feedback before the adapter
        // rebinds.
        holder.itemView.setEnabled(false);
        holder.selectIcon.setVisibility(View.VISIBLE);
        // The contains check keeps each path in the list only once, so repeated long presses do
        // not inflate the count.
        if (!SelectionState.selectedPaths.contains(item.path)) {
            SelectionState.selectedPaths.add(item.path);
        }
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppsCallback listener = adapter.listener;
                // Notifies the callback passed to the list adapter. When that callback is
                // MusicDateAdapter's refreshListener, every date group is redrawn.
                listener.onSelectionChanged();

                // Switch the header to the selection toolbar
                BaseMusicActivity.viewPager.setPagingEnabled(false);
                BaseMusicActivity.normalLayout.setVisibility(View.GONE);
                BaseMusicActivity.selectionLayout.setVisibility(View.VISIBLE);
                UiHelpers.setRelativeLayoutColor(adapter.activity, R.color.themeColor, BaseMusicActivity.header);
                BaseMusicActivity.tabLayout.setVisibility(View.GONE);
                BaseMusicActivity.deleteButton.setVisibility(View.VISIBLE);
                BaseMusicActivity.shareButton.setVisibility(View.VISIBLE);
                BaseMusicActivity.viewButton.setVisibility(View.GONE);
                BaseMusicActivity.searchButton.setVisibility(View.GONE);
                ImageView imageView = BaseMusicActivity.moreButton;
                UiHelpers.tintImageView(adapter.activity, R.color.white, imageView);
                TextView textView = BaseMusicActivity.countText;
                StringBuilder sb = new StringBuilder();
                // The count text is built from the selected paths list, which now includes this
                // item, with " Selected" as the suffix.
                UiHelpers.setListSizeText(SelectionState.selectedPaths, sb, " Selected", textView);

            }
        });
        // Returning false tells the view that the long press was not consumed.
        return false;
    }

}
