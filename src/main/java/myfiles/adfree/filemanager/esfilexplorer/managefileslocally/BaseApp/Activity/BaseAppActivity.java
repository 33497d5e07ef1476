package myfiles.adfree.filemanager.esfilexplorer.managefileslocally.BaseApp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ImageViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.apps.adapter.AppsPagerAdapter;
import app.installed.ui.ApkFilesFragment;
import app.installed.ui.InstalledFragment;
import app.media.scan.SelectionState;
import app.ui.helpers.UiHelpers;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Constant.CustomViewPager;
import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.R;

/**
 * The Apps screen: tabs over the installed apps and the APK files found on the storage, a grid/list
 * toggle, and the selection header that the long-press listeners switch to. The views are static
 * so that the adapters' listeners can reach them; each onCreate overwrites them.
 */
public class BaseAppActivity extends AppCompatActivity implements View.OnClickListener {

    /** True once a selection ended: the adapters then hide both marks. */
    public static boolean selectionCleared;
    public static CustomViewPager viewPager;
    public static RelativeLayout topLayout;
    public static ImageView selectionIcon;
    public static View selectionBar, defaultBar, selectionActions, defaultActions, defaultMenu;
    public static TextView selectedCountText;
    public ImageView viewModeIcon;
    public TabLayout tabLayout;
    public AppsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_app);
        topLayout = findViewById(R.id.appHeader);
        selectionIcon = findViewById(R.id.appBack);
        defaultBar = findViewById(R.id.appDefaultBar);
        selectionBar = findViewById(R.id.appSelectionBar);
        selectedCountText = findViewById(R.id.appCount);
        viewModeIcon = findViewById(R.id.appView);
        defaultActions = viewModeIcon;
        selectionActions = findViewById(R.id.appCancel);
        tabLayout = findViewById(R.id.appTabs);
        defaultMenu = tabLayout;
        viewPager = findViewById(R.id.appPager);

        selectionIcon.setOnClickListener(this);
        viewModeIcon.setOnClickListener(this);
        selectionActions.setOnClickListener(this);
        showViewModeIcon();

        // The selection is static: drop whatever another screen left in it.
        clearSelection();
        pagerAdapter = new AppsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v == selectionIcon) {
            onBackPressed();
        } else if (v == selectionActions) {
            clearSelection();
        } else if (v == viewModeIcon) {
            SelectionState.viewMode = SelectionState.viewMode.equals("Grid") ? "List" : "Grid";
            showViewModeIcon();
            // Each page's receiver re-applies the view mode.
            UiHelpers.sendBroadcastIntent("TAG_REFRESH", LocalBroadcastManager.getInstance(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (SelectionState.showCheckboxes) {
            clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    /** The toggle shows the mode it switches to. */
    public void showViewModeIcon() {
        viewModeIcon.setImageResource(SelectionState.viewMode.equals("Grid") ? R.drawable.ic_list : R.drawable.ic_grid);
    }

    /** Called as a selection starts or changes: the lists are reloaded on their next refresh. */
    public static void refreshSelectionUi() {
        SelectionState.refreshNeeded = true;
    }

    /**
     * A tap on a row while selecting: adds or removes its path and swaps its marks. Removing the
     * last one ends the selection; otherwise the header shows the new count.
     */
    public static void toggle(List<String> selection, String path, View selectMark, View unselectMark) {
        if (selection.contains(path)) {
            selection.remove(path);
            selectMark.setVisibility(View.GONE);
            unselectMark.setVisibility(View.VISIBLE);
        } else {
            selection.add(path);
            selectMark.setVisibility(View.VISIBLE);
            unselectMark.setVisibility(View.GONE);
        }
        if (selection.isEmpty()) {
            clearSelection();
        } else {
            UiHelpers.setListSizeTextFromList(selection, new StringBuilder(), " Selected", selectedCountText);
        }
    }

    /** Ends the selection: empties it, restores the normal header and redraws the lists. */
    public static void clearSelection() {
        SelectionState.selectedPaths.clear();
        SelectionState.selectedApkPaths.clear();
        SelectionState.selectedTypes.clear();
        SelectionState.openOnClick = true;
        SelectionState.showCheckboxes = false;
        SelectionState.selectionLocked = false;
        selectionCleared = true;
        viewPager.setPagingEnabled(true);
        defaultBar.setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        defaultActions.setVisibility(View.VISIBLE);
        selectionActions.setVisibility(View.GONE);
        defaultMenu.setVisibility(View.VISIBLE);
        topLayout.setBackgroundColor(topLayout.getResources().getColor(R.color.header_color));
        ImageViewCompat.setImageTintList(selectionIcon, null);
        if (InstalledFragment.gridAdapter != null) {
            InstalledFragment.gridAdapter.notifyDataSetChanged();
            InstalledFragment.listAdapter.notifyDataSetChanged();
        }
        if (ApkFilesFragment.gridAdapter != null) {
            ApkFilesFragment.gridAdapter.notifyDataSetChanged();
            ApkFilesFragment.listAdapter.notifyDataSetChanged();
        }
    }
}
