/*
 * Stores the clicked album position in AlbumAdapter's static selectedPosition, shared by every
 * instance. It then calls notifyDataSetChanged so all rows rebind against the new position.
 */
package app.duplicates;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PositionSelectListener implements View.OnClickListener
{

    public final AlbumAdapter adapter;
    public final int position;
    public PositionSelectListener (AlbumAdapter adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter localFolderAdapter = this.adapter;
        AlbumAdapter.selectedPosition = this.position;
        // Notify the adapter's observers that the data changed
        localFolderAdapter.notifyDataSetChanged();
    }
}
