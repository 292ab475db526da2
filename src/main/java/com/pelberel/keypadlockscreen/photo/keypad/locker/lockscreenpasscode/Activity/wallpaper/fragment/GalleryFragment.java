/*
 * Builds a three-column grid of the device's media and saves the tapped file's path in the
 * wallpaper preferences. onCreateView inflates the layout and runs initViews. initViews loads the
 * albums and, when at least one exists, hands the first album's files to a MediaAdapter.
 * onCreateView then shows ads in adsLayout according to the configured ad mode. The callback set
 * on the adapter writes the preferences that AlbumAdapter and MediaAdapter read to decide which
 * row is marked.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter.MediaAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AlbumBuckets;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AlbumLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {


    /**
     * Static, so the last loaded albums stay reachable from outside this fragment; initViews
     * replaces the list each time the view is created.
     */
    public static ArrayList<AlbumBuckets> albums = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout adsLayout;

    private void initViews(View view) {
        adsLayout = view.findViewById(R.id.adsLayout);

        recyclerView = view.findViewById(R.id.recycle_imagefrag);

        recyclerView.addItemDecoration(new SpacingItemDecoration(12));
        albums = new ArrayList<>();
        albums = AlbumLoader.loadAlbums(getActivity());
        // With a null or empty result no adapter is set, and the grid stays empty.
        if (albums != null && albums.size() > 0) {
            showAlbums(albums);
        }

    }

    public void showAlbums(final ArrayList<AlbumBuckets> buckets) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are off, so the notifyDataSetChanged calls made on every tap redraw
        // rows without the change animation.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Only the first album's files are listed; the other loaded albums are not shown here.
        final MediaAdapter adapter = new MediaAdapter(getActivity(), buckets.get(0).getMediaFiles());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setItemCallback(new ItemCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemSelected(ArrayList<String> list, Integer position, String path, Activity activity) {
                // Marks the wallpaper as a file, which makes AlbumAdapter start with no drawable
                // selected. It also stores the path MediaAdapter compares rows against and turns
                // the random wallpaper flag off.
                PrefsHelper.putBoolean(getActivity(), "isWallpaperNotDrawable", true);
                PrefsHelper.putString(getActivity(), "wallpaper_path", path);
                PrefsHelper.putBoolean(getActivity(), "Enable_randomWallpaper", false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.album_frag, container, false);
        initViews(view);
        // Ad mode "1", after trimming, selects the mode-one ad path. A null config, a null mode or
        // any other value falls through to the other path.
        if (AdManager.adConfig != null
                && AdManager.adConfig.getAdMode() != null
                && AdManager.adConfig.getAdMode().trim().length() > 0
                && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(getActivity(),
                    false, false, adsLayout);
        } else {
            AdManager.showAdForOtherMode(getActivity(),
                    false, true, adsLayout);
        }
        return view;
    }

}
