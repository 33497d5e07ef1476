/*
 * Shows each duplicate group as a titled row holding its own RecyclerView of the group's files.
 * Each bind builds a fresh child adapter over the group's item list. When SelectionState.viewMode
 * is "Grid" that adapter is a DuplicateFileAdapter in a grid; otherwise it is a
 * ListDuplicateAdapter in a vertical list. A change of mode therefore takes effect on the next
 * bind.
 */
package app.duplicates;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.media.scan.SelectionState;
import app.model.DuplicateGroup;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DuplicateParentAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<DuplicateGroup> parents;
    /**
     * These fields are overwritten on every bind of the matching mode. They hold the child adapter
     * of the group bound most recently, not that of any particular row.
     */
    public DuplicateFileAdapter gridAdapter;
    public ListDuplicateAdapter listAdapter;

    public DuplicateParentAdapter(List<DuplicateGroup> parents, Activity activity) {
        this.parents = parents;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View itemView = layoutInflater.inflate(R.layout.parent_item_duplicate, parent, false);
        return new ParentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        final DuplicateGroup duplicateGroup = parents.get(position);
        parentViewHolder.titleText.setText(duplicateGroup.title);

        if (SelectionState.viewMode == "Grid") {
            // The column count comes from SelectionState.gridColumns and must be at least 1, since
            // GridLayoutManager rejects smaller span counts.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, SelectionState.gridColumns);
            // The child adapter receives the group's own item list object, so changes made to
            // duplicateGroup.items show up in that row once it is notified or rebound.
            gridAdapter = new DuplicateFileAdapter(duplicateGroup.items, activity);
            parentViewHolder.childRecycler.setLayoutManager(gridLayoutManager);
            parentViewHolder.childRecycler.setAdapter(gridAdapter);

        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            listAdapter = new ListDuplicateAdapter(duplicateGroup.items, activity);
            parentViewHolder.childRecycler.setLayoutManager(linearLayoutManager);
            parentViewHolder.childRecycler.setAdapter(listAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return parents.size();
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final RecyclerView childRecycler;

        public ParentViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.parent_item_title);
            childRecycler = (RecyclerView) itemView.findViewById(R.id.child_recyclerview);
        }
    }
}
