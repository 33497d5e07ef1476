package app.callback;

/** Tells an adapter that its data or its selection changed. */
public interface AppsCallback {
    void onSelectionChanged();
}
