package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The home page: one card per file category, each opening that category's screen.
 */
public class HomeFragment extends PermissionFragment {

    public View rootView;
    public CardView imagesCard;
    public CardView videosCard;
    public CardView musicCard;
    public CardView documentsCard;
    public CardView appsCard;
    public CardView zipCard;
    public CardView downloadsCard;
    public CardView trashCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        imagesCard = rootView.findViewById(R.id.cardImages);
        videosCard = rootView.findViewById(R.id.cardVideos);
        musicCard = rootView.findViewById(R.id.cardMusic);
        documentsCard = rootView.findViewById(R.id.cardDocuments);
        appsCard = rootView.findViewById(R.id.cardApps);
        zipCard = rootView.findViewById(R.id.cardZip);
        downloadsCard = rootView.findViewById(R.id.cardDownloads);
        trashCard = rootView.findViewById(R.id.cardTrash);
        appsCard.setOnClickListener(new BaseAppClickListener(this));
        documentsCard.setOnClickListener(new BaseDocumentClickListener(this));
        downloadsCard.setOnClickListener(new BaseDownloadClickListener(this));
        trashCard.setOnClickListener(new BaseTrashClickListener(this));
        videosCard.setOnClickListener(new BaseVideoClickListener(this));
        rootView.findViewById(R.id.cardDrive).setOnClickListener(new DriveClickListener(this));
        rootView.findViewById(R.id.cardVault).setOnClickListener(new VaultClickListener(this));
        imagesCard.setOnClickListener(new BaseImageClickListener(this));
        zipCard.setOnClickListener(new BaseZipClickListener(this));
        musicCard.setOnClickListener(new BaseMusicClickListener(this));
        return rootView;
    }

    /**
     * Like CleanFragment's, it loads nothing: each category screen reads the storage itself.
     */
    @Override
    public void loadStorageContent() {

    }
}
