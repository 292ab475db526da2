/*
 * Builds the pattern-theme picker: nine thumbnails in a three-column grid, with an ad container
 * underneath. onCreateView inflates the layout and calls initViews, which assigns recyclerView and
 * adsLayout. Only then can setupRecyclerView attach the adapter and its listener, so that order
 * must be kept. On each tap the listener saves both a derived theme key and the raw index. The
 * adapter reads the raw index back to restore the overlay next time.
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

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.adapter.PatternThemeAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class PatternThemeFragment extends Fragment {
    /**
     * Array order fixes each theme's position. patterntheme_1 sits at index 0 and is saved as
     * "PatternThemeKey_0".
     */
    int[] themeImages={R.drawable.patterntheme_1,R.drawable.patterntheme_2,R.drawable.patterntheme_3,R.drawable.patterntheme_4,
                        R.drawable.patterntheme_5,R.drawable.patterntheme_6,R.drawable.patterntheme_7,R.drawable.patterntheme_8,
                        R.drawable.patterntheme_9};

    private RecyclerView recyclerView;
    private LinearLayout adsLayout;

    private void initViews(View view) {
        recyclerView=view.findViewById(R.id.recycle_patterntheme);
        adsLayout=view.findViewById(R.id.adsLayout);
        // The spacing decoration is added to each newly inflated view, once per onCreateView.
        recyclerView.addItemDecoration(new SpacingItemDecoration(12));
    }

    public void setupRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so the assignment compiles. Three
        // vertical columns turn the nine ids into three rows.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        PatternThemeAdapter adapter = new PatternThemeAdapter(getActivity(), themeImages  );

        recyclerView.setAdapter(adapter);
        // The listener is attached before the fragment returns its view, so it is in place before
        // any tap can reach the adapter.
        adapter.setListener(new ItemCallback() {
            @Override
            public void onItemSelected(Object list, Object position, Object name, Object activity) {
                // The key uses the 0-based position. Tapping the fourth thumbnail stores
                // "PatternThemeKey_3" and position 3.
                String themeKey = "PatternThemeKey_" + (Integer) position;
                PrefsHelper.putString(getActivity(), "PatternThemeKey", themeKey);
                // This is the same key the adapter's constructor reads, so the overlay starts on
                // this item next time.
                PrefsHelper.putInt(getActivity(), "PatternThemeposition", (Integer) position);
            }
        });
    }


    @Override
    public  View onCreateView(LayoutInflater inflater, final  ViewGroup container, Bundle savedInstanceState) {
        final View v=inflater.inflate(R.layout.patterntheme_frag, container, false);
        initViews(v);
        setupRecyclerView();
        // Surrounding whitespace is trimmed, so " 1 " selects mode one. A null config, a null or
        // blank mode, or any other value falls to the other-mode call, with different flags.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(getActivity(), false, false, adsLayout);
        } else {
            AdManager.showAdForOtherMode(getActivity(), false, true, adsLayout);
        }

        return v;
    }
}
