/*
 * Builds the pin-theme picker. It inflates the layout, finds the list and ad container, then fills
 * a three-column grid with nine pin thumbnails through PinThemeAdapter. On a tap it saves a
 * derived key and the raw index. Finally it loads an ad into the container according to the
 * configured ad mode. setupRecyclerView depends on initViews having set recyclerView first.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.adapter.PinThemeAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class PinThemeFragment extends Fragment {
    /**
     * The position of each id in this array is the index that gets stored. pinthumb_9 is index 8,
     * so its key is "PinThemeKey_8".
     */
    int[] themeImages={R.drawable.pinthumb_1,R.drawable.pinthumb_2,R.drawable.pinthumb_3,R.drawable.pinthumb_4,
                        R.drawable.pinthumb_5,R.drawable.pinthumb_6,R.drawable.pinthumb_7,R.drawable.pinthumb_8,
                        R.drawable.pinthumb_9};

    private RecyclerView recyclerView;
    private LinearLayout adsLayout;

    private void initViews(View view) {
        // This layout and list id are the same ones the pattern fragment uses.
        recyclerView=view.findViewById(R.id.recycle_patterntheme);
        recyclerView.addItemDecoration(new SpacingItemDecoration(12));
        adsLayout=view.findViewById(R.id.adsLayout);
    }

    public void setupRecyclerView() {
        // Three columns laid out vertically: the nine items fill three rows.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        PinThemeAdapter adapter = new PinThemeAdapter(getActivity(), themeImages);

        recyclerView.setAdapter(adapter);
        // Set right after the adapter is attached, before the view is returned.
        adapter.setListener(new ItemCallback() {
            @Override
            public void onItemSelected(Object list, Object position, Object name, Object activity) {
                // Example: tapping the first thumbnail saves "PinThemeKey_0" and position 0.
                String themeKey = "PinThemeKey_" + (Integer) position;
                PrefsHelper.putString(getActivity(), "PinThemeKey", themeKey);
                // The adapter reads this index at construction to restore the overlay.
                PrefsHelper.putInt(getActivity(), "PinThemeposition", (Integer) position);
            }
        });
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, final  ViewGroup container, Bundle savedInstanceState) {
        // Reuses the pattern fragment's layout file rather than a pin-specific one.
        final View v=inflater.inflate(R.layout.patterntheme_frag, container, false);
        initViews(v);
        setupRecyclerView();
        // Only a trimmed mode of exactly "1" takes the first branch. Null or blank values fall to
        // the second call.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(getActivity(), false, false, adsLayout);
        } else {
            AdManager.showAdForOtherMode(getActivity(), false, true, adsLayout);
        }
        return v;
    }
}
