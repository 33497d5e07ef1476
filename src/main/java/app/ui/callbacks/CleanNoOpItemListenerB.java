/*
 * Stateless item-click handler whose only step reads the static CleanActivity.selectedCount into a
 * local; view and position are ignored, so the shared INSTANCE can serve any list.
 */
package app.ui.callbacks;

import android.view.View;

import app.files.manager.local.ui.adapters.listeners.ItemClickListener;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.CleanActivity;

public final class CleanNoOpItemListenerB implements ItemClickListener {
    public static final CleanNoOpItemListenerB INSTANCE = new CleanNoOpItemListenerB();

    @Override
    public void onItemClick(View view, int position) {
        int current = CleanActivity.selectedCount;
    }
}
