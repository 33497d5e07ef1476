package app.files.manager.local.ui.adapters.listeners;

import android.view.View;

/** Click on one row of a list; position is the row's index in the adapter. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
