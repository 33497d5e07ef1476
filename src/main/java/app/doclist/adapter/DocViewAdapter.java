/*
 * Shows documents as cells with a name, a suffix-based type icon and select or unselect marks, for
 * the screen run by BaseDocumentActivity. onBindViewHolder loads the icon through Glide, then
 * reads SelectionState's static flags and DateHeaderAdapter's static selectionDisabled to pick the
 * click listener and the visible mark. Long presses go to DocViewLongClickListener, which sets
 * those flags and calls this adapter's selectionHandler. The list, activity and handler are public
 * fields set by the constructor.
 */
package app.doclist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Locale;

import app.callback.AppsCallback;
import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocViewAdapter extends RecyclerView.Adapter {

    public List<MediaItem> docs;
    public Activity activity;
    /**
     * Called through onSelectionChanged by DocViewLongClickListener when a long press starts
     * selection; no code in this adapter calls it.
     */
    public AppsCallback selectionHandler;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DocViewHolder docViewHolder = (DocViewHolder) holder;
        Priority priority = Priority.LOW;

        final MediaItem item = docs.get(i);
        docViewHolder.nameView.setText(item.name);

        // centerCrop on this raw BaseRequestOptions returns the raw type, so the results below are
        // cast to RequestOptions and fail if the helper returns another subclass.
        BaseRequestOptions baseOptions = UiHelpers.setClipAndCreateState(docViewHolder.thumbnail,true);
        RequestBuilder glideRequestBuilder;
        BaseRequestOptions requestOptions;

        // The suffix checks ignore case.
        String lowerPath = item.path.toLowerCase(Locale.ROOT);
        // The Word check comes first, and both suffixes are listed because endsWith(".doc") does
        // not match ".docx". For example, "Slides.PPTX" lowercases to "slides.pptx", misses the
        // Word, Excel and PDF tests and gets ic_powerpoint.
        if(!lowerPath.endsWith(".docx") && !lowerPath.endsWith(".doc"))
        {
            int iconRes;
            if(lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx"))
            {
                iconRes = R.drawable.ic_excel;
            }
            else if(lowerPath.endsWith(".pdf"))
            {
                iconRes = R.drawable.ic_pdf;
            }
            else if(!lowerPath.endsWith(".ppt") && !lowerPath.endsWith(".pptx"))
            {
                // Only paths with none of the Excel, PDF or PowerPoint suffixes land here, so
                // "data.csv" gets the generic icon.
                iconRes = R.drawable.ic_other;
            }
            else
            {
                iconRes = R.drawable.ic_powerpoint;
            }
            glideRequestBuilder = Glide.with(activity).load(activity.getResources().getDrawable(iconRes));
            // Non-Word icons skip Glide's memory cache, load at low priority and are
            // center-cropped to the thumbnail.
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority);
        }
        else
        {
            // Word icons are decoded as ARGB_8888
            RequestManager requestManager = Glide.with(activity);
            glideRequestBuilder = UiHelpers.wrapDrawable(activity, R.drawable.ic_word, requestManager);
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority).format(DecodeFormat.PREFER_ARGB_8888);
        }

        // Calling into() again on this ImageView makes Glide drop its earlier request, so a
        // recycled cell never shows the previous item's icon.
        glideRequestBuilder.apply(requestOptions).into(docViewHolder.thumbnail);


        // Clearing the shared openOnClick flag here also changes every later bind, which then
        // attaches DocViewClickListener.
        if(SelectionState.selectionLocked)
        {
            docViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick =false;
        }

        View.OnClickListener listener;
        if(SelectionState.openOnClick)
        {
            listener = new DocViewSelectListener(this,item);
        }
        else
        {
            docViewHolder.itemView.setEnabled(true);
            listener = new DocViewClickListener(this,item,docViewHolder);
        }
        docViewHolder.itemView.setOnClickListener(listener);

        // The long-press listener keeps this holder and item so it can mark this cell and record
        // its path.
        docViewHolder.itemView.setOnLongClickListener(new DocViewLongClickListener(this,docViewHolder,item));


        // These icon steps run in order and each later one wins: showCheckboxes sets the unselect
        // icon, a selected path swaps it for the select icon, and selectionDisabled hides both.
        if(SelectionState.showCheckboxes)
        {
            docViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }else {
            docViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // Each bind scans every selected path with equals, so its cost grows with the size of the
        // selection.
        for(int j = 0; j< SelectionState.selectedPaths.size(); j++)
        {
            if((SelectionState.selectedPaths.get(j)).equals(item.path))
            {
                docViewHolder.selectIcon.setVisibility(View.VISIBLE);
                docViewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        // DateHeaderAdapter's static selectionDisabled does here what selectionMode does in
        // DocGridAdapter; DocViewLongClickListener sets it back to false.
        if(DateHeaderAdapter.selectionDisabled)
        {
            docViewHolder.selectIcon.setVisibility(View.GONE);
            docViewHolder.unselectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.doc_view, viewGroup, false);
        return new DocViewHolder(v);
    }

    public DocViewAdapter(List<MediaItem> docs, Activity activity, int i, AppsCallback selectionHandler) {
        this.docs = docs;
        this.activity = activity;
        this.selectionHandler = selectionHandler;
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    public class DocViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail,selectIcon,unselectIcon;
        public TextView nameView;

        public DocViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.mImage);
            this.selectIcon = itemView.findViewById(R.id.img_select);
            this.unselectIcon = itemView.findViewById(R.id.img_unselect);
            this.nameView = itemView.findViewById(R.id.tv_album);
        }
    }
}
