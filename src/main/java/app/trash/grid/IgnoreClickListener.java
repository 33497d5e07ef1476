package app.trash.grid;

import android.view.View;

/**
 * Shared no-op listener that rows get while SelectionState.openOnClick is set.
 */
public final class IgnoreClickListener implements View.OnClickListener {
    public static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

    @Override
    public void onClick(View v) { /* ignore clicks */ }
}
