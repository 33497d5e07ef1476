/*
 * Stateless no-op click listener; its single shared INSTANCE can be set on any number of views.
 */
package app.trash.grid;

import android.view.View;

public final class IgnoreClickListenerB implements View.OnClickListener {
    public static final IgnoreClickListenerB INSTANCE = new IgnoreClickListenerB();

    @Override
    public void onClick(View v) { /* ignore clicks */ }
}
