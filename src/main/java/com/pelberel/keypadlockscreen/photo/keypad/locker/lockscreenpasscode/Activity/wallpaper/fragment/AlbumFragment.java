/*
 * Builds a three-column grid of the wallpapers held in AppConstants.wallpapers and, when one is
 * tapped, records that choice in preferences by its index. onCreateView inflates the layout and
 * calls initViews before setupGrid, because setupGrid uses the grid view that initViews looks up.
 * It then places an ad in the ad container, choosing the ad routine from the configured ad mode.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter.AlbumAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class AlbumFragment extends Fragment {
    private RecyclerView wallpaperGrid;
    private LinearLayout adsContainer;

    private void initViews(View view) {
        wallpaperGrid = view.findViewById(R.id.recycle_imagefrag);
        adsContainer = view.findViewById(R.id.adsLayout);

        wallpaperGrid.addItemDecoration(new SpacingItemDecoration(12));
    }


    public void setupGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        wallpaperGrid.setLayoutManager(layoutManager);

        // Built from AppConstants.wallpapers as it stands when the view is created.
        AlbumAdapter albumAdapter = new AlbumAdapter(getActivity(), AppConstants.wallpapers);
        wallpaperGrid.setAdapter(albumAdapter);
        albumAdapter.setItemCallback(new ItemCallback() {
            @Override
            public void onItemSelected(Object datalist, Object position, Object data, Object context) {
                // The position arrives as an Object and is unboxed by the cast, so it must be an
                // Integer: any other type throws ClassCastException and null throws
                // NullPointerException.
                int wallpaperIndex = (int) position;
                // These three preference writes go together. isWallpaperNotDrawable set to false
                // marks the choice as an index into the wallpaper list, where UnsplashFragment
                // sets it to true and stores a file path instead. Random wallpaper is switched off
                // so the picked one stays.
                PrefsHelper.putBoolean(getActivity(), "isWallpaperNotDrawable", false);
                PrefsHelper.putInt(getActivity(), "wallpaperPosition", wallpaperIndex);
                PrefsHelper.putBoolean(getActivity(), "Enable_randomWallpaper", false);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_frag, container, false);
        initViews(view);
        setupGrid();


        // Mode one is used only when the config and its mode exist and the trimmed mode is exactly
        // "1". For example, " 1 " takes mode one, while a null config, an empty mode or "2" all
        // take the other routine.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(getActivity(), false, false, adsContainer);
        } else {
            AdManager.showAdForOtherMode(getActivity(), false, true, adsContainer);
        }


        return view;
    }
}
