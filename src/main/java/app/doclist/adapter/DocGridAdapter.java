/*
 * Shows documents as grid cells with a name, a file-type icon chosen from the path suffix, and
 * select or unselect marks driven by shared selection state. onBindViewHolder loads the icon
 * through Glide, then reads the static flags in SelectionState and its own static selectionMode to
 * pick the click listener and the mark to show. AlbumLongClickListener writes those same flags and
 * calls notifyDataSetChanged, so every cell rebinds under the new state. Because selectionMode is
 * static, it is shared by every instance and is also read by DocListAdapter.
 */
package app.doclist.adapter;

import android.app.Activity;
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

import app.media.scan.SelectionState;
import app.model.MediaItem;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

public class DocGridAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared across adapters: while true, every bind here and in DocListAdapter hides
     * both selection icons; the long-click listeners set it back to false.
     */
    public static boolean selectionMode =false;
    public List<MediaItem> docs;
    public Activity activity;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DocGridViewHolder docGridViewHolder = (DocGridViewHolder) holder;
        Priority priority = Priority.LOW;

        final MediaItem doc = docs.get(i);
        docGridViewHolder.nameView.setText(doc.name);
        boolean isRounded = true;

        // baseOptions is a raw BaseRequestOptions, so centerCrop returns the raw type and is cast
        // to RequestOptions below; the cast fails if this helper returns any other subclass.
        BaseRequestOptions baseOptions = UiHelpers.setClipAndCreateState(docGridViewHolder.thumbnail,isRounded);
        RequestBuilder glideRequestBuilder;
        BaseRequestOptions requestOptions;

        // The suffix checks ignore case.
        String lowerPath = doc.path.toLowerCase(Locale.ROOT);
        // Word files are tested first, and both suffixes are needed because endsWith(".doc") does
        // not match ".docx". For example, "Report.PDF" lowercases to "report.pdf", fails the Word
        // and Excel tests and gets ic_pdf.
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
                // Reached only when no Excel, PDF or PowerPoint suffix matched, so "notes.txt", or
                // a path with no extension, gets the generic icon.
                iconRes = R.drawable.ic_other;
            }
            else
            {
                iconRes = R.drawable.ic_powerpoint;
            }
            glideRequestBuilder = Glide.with(activity).load(activity.getResources().getDrawable(iconRes));
            // Non-Word icons skip Glide's memory cache, load at low priority, and are
            // center-cropped to fill the thumbnail.
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority);
        }
        else
        {
            // Word icons are decoded as ARGB_8888
            RequestManager requestManager = Glide.with(activity);
            glideRequestBuilder = UiHelpers.wrapDrawable(activity, R.drawable.ic_word, requestManager);
            requestOptions = ((RequestOptions) baseOptions.centerCrop()).skipMemoryCache(true).priority(priority).format(DecodeFormat.PREFER_ARGB_8888);
        }

        // Starting a new into() on this ImageView makes Glide drop any earlier request for the
        // same view, so a recycled cell doesn't end up with the previous row's icon.
        glideRequestBuilder.apply(requestOptions).into(docGridViewHolder.thumbnail);


        // When locked, the shared openOnClick flag is cleared here, so this cell and every later
        // bind take the DocGridClickListener branch below.
        if(SelectionState.selectionLocked)
        {
            docGridViewHolder.itemView.setEnabled(false);
            SelectionState.openOnClick =false;
        }

        View.OnClickListener listener;
        if(SelectionState.openOnClick)
        {
            listener = new DocGridSelectListener(this,doc);
        }
        else
        {
            docGridViewHolder.itemView.setEnabled(true);
            listener = new DocGridClickListener(this,doc,docGridViewHolder);
        }
        docGridViewHolder.itemView.setOnClickListener(listener);

        // The long-press listener captures this holder and item so it can mark this exact cell and
        // record its path.
        docGridViewHolder.itemView.setOnLongClickListener(new AlbumLongClickListener(this,docGridViewHolder,doc));


        // These icon steps run in order and each later one wins: showCheckboxes sets the unselect
        // icon, a selected path swaps it for the select icon, and selectionMode hides both.
        if(SelectionState.showCheckboxes)
        {
            docGridViewHolder.unselectIcon.setVisibility(View.VISIBLE);
        }else {
            docGridViewHolder.unselectIcon.setVisibility(View.GONE);
        }

        // Paths are compared with equals in a linear scan of the shared list, so each bind costs
        // time in proportion to the number of selected paths.
        for(int j = 0; j< SelectionState.selectedPaths.size(); j++)
        {
            if((SelectionState.selectedPaths.get(j)).equals(doc.path))
            {
                docGridViewHolder.selectIcon.setVisibility(View.VISIBLE);
                docGridViewHolder.unselectIcon.setVisibility(View.GONE);
            }
        }

        if(selectionMode)
        {
            docGridViewHolder.selectIcon.setVisibility(View.GONE);
            docGridViewHolder.unselectIcon.setVisibility(View.GONE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = UiHelpers.inflateView(viewGroup,R.layout.doc_album_view,viewGroup,false);
        return new DocGridViewHolder(v);
    }

    public DocGridAdapter(List<MediaItem> docs, Activity activity,int i) {
        this.docs = docs;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only hands a
        // holder back to the position it was created for.
        return position;
    }

    public class DocGridViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail,selectIcon,unselectIcon;
        public TextView nameView;

        public DocGridViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.mImage);
            this.selectIcon = itemView.findViewById(R.id.img_select);
            this.unselectIcon = itemView.findViewById(R.id.img_unselect);
            this.nameView = itemView.findViewById(R.id.tv_album);
        }
    }
}
