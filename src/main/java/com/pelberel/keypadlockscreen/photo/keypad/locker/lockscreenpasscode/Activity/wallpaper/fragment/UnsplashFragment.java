/*
 * Shows Unsplash photos in a three-column grid that loads further pages as the user scrolls, with
 * a search box that switches the grid between the curated feed and search results.
 * loadCuratedPhotos and searchPhotos each enqueue an asynchronous Retrofit call. Their callbacks
 * parse the body into UnsplashPhoto objects, append them to the shared photos or searchResults
 * list, copy that list into AppConstants.photoList and ask the adapter to refresh. searchMode
 * decides which list and page counter scrolling uses, and a visible progress bar marks a request
 * in flight. Tapping a photo stores its local path in preferences when that file exists.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter.PhotoAdapter;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SpacingItemDecoration;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.UnsplashPhoto;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.api.GetDataService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.api.RetrofitClient;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import com.google.gson.Gson;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnsplashFragment extends WallpaperBaseFragment {
    private TextView noInternetView;
    private RecyclerView recyclerView;
    private PhotoAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Doubles as the in-flight flag: it is made visible before each request and hidden in every
     * callback path that completes normally, and onScrolled does nothing while it is visible.
     */
    private ProgressBar progressBar;
    /**
     * These are static, so every instance shares both lists. onCreateView replaces the lists with
     * empty ones each time the view is built.
     */
    public static ArrayList<UnsplashPhoto> photos, searchResults;
    /**
     * Holds the last submitted text, untrimmed, and is reused for each further search page.
     */
    public String searchQuery;
    /**
     * One-based page counters. The scroll listener increments before it requests, so after the
     * initial page 1 the first scroll load asks for page 2.
     */
    public int unsplashPage = 1, searchPage = 1;
    /**
     * True while the grid shows search results. It picks which counter and request the scroll
     * listener uses, and the clear button acts only when it is set.
     */
    public boolean searchMode;
    private EditText searchInput;
    private ImageView clearButton;

    public int columnCount;
    private LinearLayout adsLayout;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Returning here keeps a second request for the same page from starting while one is
            // still pending.
            if (progressBar.getVisibility() == View.VISIBLE)
                return;

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount && (firstVisibleItem >= 0 && totalItemCount >= 3)) {
                progressBar.setVisibility(View.VISIBLE);
                if (searchMode) {
                    ++searchPage;
                    searchPhotos(getActivity(), searchPage);
                } else {
                    ++unsplashPage;
                    loadCuratedPhotos(getActivity(), unsplashPage);
                }


            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unsplash_api_photo, container, false);
        // Fresh lists on each view creation, so the curated feed below starts again from page 1
        // and search results from an earlier view are dropped.
        photos = new ArrayList<>();
        searchResults = new ArrayList<>();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        initViews(view);
        setupRecyclerView();
        // Offline, no request is made and initViews has already hidden the grid behind the
        // no-internet text; with an empty list the scroll listener never pages.
        if (AdManager.isOnline(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadCuratedPhotos(getActivity(), 1);
        }

        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(getActivity(), false, false, adsLayout);
        } else {
            AdManager.showAdForOtherMode(getActivity(), false, true, adsLayout);
        }

        return view;
    }

    private void initViews(View view) {
        adsLayout = view.findViewById(R.id.adsLayout);
        recyclerView = view.findViewById(R.id.backgroundtrading);
        recyclerView.addItemDecoration(new SpacingItemDecoration(12));
        noInternetView = (TextView) view.findViewById(R.id.noInternrt);
        searchInput = (EditText) view.findViewById(R.id.etInputText);
        clearButton = (ImageView) view.findViewById(R.id.imgClearText);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner white by multiplying its drawable's colors.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Connectivity is checked once, when the view is built; the shown code does not switch
        // these views again if the connection changes later.
        if (AdManager.isOnline(getActivity())) {
            noInternetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noInternetView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when leaving search mode does this put a copy of the curated list back on
                // screen. searchResults is kept, so tapping the box again shows the earlier
                // results. The text is cleared in either case.
                if (searchMode) {
                    AppConstants.photoList = new ArrayList<>(photos);
                    adapter.refreshList();
                    searchMode = false;
                    WallpaperBaseFragment.hideKeyboard(getActivity());
                }
                searchInput.setText("");
            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box switches to search mode at once, showing the previous results
                // (empty if there are none), so scrolling from then on pages the search with
                // searchPage.
                AppConstants.photoList = new ArrayList<>(searchResults);
                adapter.refreshList();
                searchMode = true;
            }
        });


        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    WallpaperBaseFragment.hideKeyboard(getActivity());
                    if (AdManager.isOnline(getActivity())) {
                        // Queries that are blank after trimming are ignored, but the stored query
                        // keeps its spaces. A new query empties searchResults and resets
                        // searchPage to 1, so its results start a fresh list. The search action is
                        // consumed (true) even when offline or empty.
                        if (v.getText().toString().trim().length() > 0) {
                            searchQuery = v.getText().toString();
                            searchResults = new ArrayList<>();
                            searchPage = 1;
                            progressBar.setVisibility(View.VISIBLE);
                            searchPhotos(getActivity(), searchPage);
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void setupRecyclerView() {
        adapter = new PhotoAdapter(getActivity(),columnCount);

        // While a finger is down, the parent is asked not to intercept, so the grid keeps the
        // gesture; ACTION_UP lifts that request. ACTION_MASK strips the pointer-index bits from
        // the action. Returning false leaves normal RecyclerView handling in place.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, items rebound after refreshList are redrawn in place rather
        // than cross-faded.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        layoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Stable ids must be enabled before setAdapter; RecyclerView rejects the change once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);


        // data is treated as a local file path. Preferences change only if that file exists, and
        // any exception is swallowed, leaving them untouched. isWallpaperNotDrawable set to true
        // marks a path-based choice, in contrast with the index stored by AlbumFragment.
        adapter.setItemCallback(new ItemCallback<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemSelected(ArrayList<String> datalist, Integer position, String data, Activity context) {

                try {
                    File file = new File(data);
                    if (file.exists()) {
                        PrefsHelper.putBoolean(getActivity(), "isWallpaperNotDrawable", true);
                        PrefsHelper.putString(getActivity(), "wallpaper_path", data);
                        PrefsHelper.putBoolean(getActivity(), "Enable_randomWallpaper", false);

                    }
                } catch (Exception e) {

                }
            }
        });

    }

    public void loadCuratedPhotos(final Activity activity, int page) {
        GetDataService apiService = RetrofitClient.getClient(activity).create(GetDataService.class);
        // The raw Call leaves the body type open. The body is turned back into JSON text with Gson
        // and then parsed with org.json, which expects the curated endpoint to return a top-level
        // array.
        Call call = apiService.getPhotos(AppConstants.API_KEY, AppConstants.PAGE_SIZE, AppConstants.ORDER_BY, page);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.body() != null) {
                    try {

                        String responseString = new Gson().toJson(response.body());
                        if (responseString != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(responseString);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String photoId = jsonObject.optString("id");
                                    // If a photo lacks "urls", getJSONObject throws and the loop
                                    // stops. Photos already parsed stay in photos, but photoList,
                                    // the adapter and the spinner are left as they were.
                                    JSONObject jsonObjectUrls = jsonObject.getJSONObject("urls");

                                    UnsplashPhoto unsplashPhoto = new UnsplashPhoto();
                                    unsplashPhoto.setId(photoId);
                                    // Position is the index within this page only, so it restarts
                                    // at 0 on each page; for example, the second photo of page 2
                                    // gets 1. Search results never set it.
                                    unsplashPhoto.setPosition(i);
                                    unsplashPhoto.setRawUrl(jsonObjectUrls.optString("raw"));
                                    unsplashPhoto.setFullUrl(jsonObjectUrls.optString("full"));
                                    unsplashPhoto.setRegularUrl(jsonObjectUrls.optString("regular"));
                                    unsplashPhoto.setSmallUrl(jsonObjectUrls.optString("small"));
                                    unsplashPhoto.setThumbUrl(jsonObjectUrls.optString("thumb"));

                                    // photos accumulates across pages, so page n is appended after
                                    // all earlier pages.
                                    photos.add(unsplashPhoto);
                                }

                                progressBar.setVisibility(View.GONE);
                                // The adapter receives a copy, so later appends to photos do not
                                // reach it until the next refresh.
                                AppConstants.photoList = new ArrayList<UnsplashPhoto>(photos);
                                adapter.refreshList();
                            } catch (JSONException e) {

                            }

                        }
                    } catch (Exception e) {

                    }
                } else {
                    // An error answer (a rate limit, say) has no body. The spinner still goes, so
                    // scrolling can ask again.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed curated load only hides the spinner, so a later scroll can retry;
                // unlike search, it shows no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void searchPhotos(final Activity activity, int page) {
        GetDataService apiService = RetrofitClient.getClient(activity).create(GetDataService.class);
        Call call = apiService.searchPhotos(AppConstants.API_KEY, AppConstants.PAGE_SIZE, searchQuery, page);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response != null && response.body() != null) {
                        String responseString = new Gson().toJson(response.body());
                        if (responseString != null) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // optInt gives 0 when a key is missing, so a missing or zero
                            // total_pages or total both show the toast. The code then still falls
                            // through and publishes searchResults, which is empty for a fresh
                            // query, so the grid empties and search mode is set.
                            if ((jsonObject.optInt("total_pages") == 0 || jsonObject.optInt("total") == 0))
                                Toast.makeText(getActivity(), "No Result Found!!!.", Toast.LENGTH_SHORT).show();
                            else {

                                // optJSONArray returns null when "results" is absent, and the
                                // following length() call then throws NullPointerException, which
                                // the outer catch absorbs.
                                JSONArray jsonArray = jsonObject.optJSONArray("results");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject result = jsonArray.getJSONObject(i);
                                    String photoId = result.optString("id");
                                    JSONObject jsonObjectUrls = result.getJSONObject("urls");

                                    UnsplashPhoto unsplashPhoto = new UnsplashPhoto();
                                    unsplashPhoto.setId(photoId);
                                    unsplashPhoto.setRawUrl(jsonObjectUrls.optString("raw"));
                                    unsplashPhoto.setFullUrl(jsonObjectUrls.optString("full"));
                                    unsplashPhoto.setRegularUrl(jsonObjectUrls.optString("regular"));
                                    unsplashPhoto.setSmallUrl(jsonObjectUrls.optString("small"));
                                    unsplashPhoto.setThumbUrl(jsonObjectUrls.optString("thumb"));

                                    searchResults.add(unsplashPhoto);
                                }
                            }
                            progressBar.setVisibility(View.GONE);
                            AppConstants.photoList = new ArrayList<>(searchResults);
                            adapter.refreshList();
                            // Search mode is set whenever results are published, even if the
                            // search box was never tapped.
                            searchMode = true;
                        }
                    } else {
                        // With no body there is nothing to add; hiding the spinner lets scrolling
                        // try the same page number's successor again.
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Uses the activity captured when the call was made rather than getActivity(),
                // which can be null once the fragment is detached.
                Toast.makeText(activity, activity.getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
