/*
 * Robolectric tests for the wallpaper screen's three pages: the built-in album, the phone gallery
 * read through MediaStore, and the online photo feed served by a local PhotoServer on port 8918.
 * The helpers find a page by its fragment type, the page's grid by scanning its children, and a
 * tile by adapter position. Each helper idles the main looper so fragment transactions, layouts
 * and posted callbacks run first. Network calls run on real threads, so waitFor alternates sleeps
 * with looper idles until the expected state shows. The choice lives in the preferences
 * wallpaperPosition, isWallpaperNotDrawable, Enable_randomWallpaper and wallpaper_path, which each
 * test checks after a tap.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.AlbumFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.GalleryFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.fragment.UnsplashFragment;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.InsideMediaFIles;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.storage.StorageHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ConfigServer;
import server.PhotoServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WallPaperActivityTest {
    /**
     * Set only by startServer and stopped in tearDown; it stays null in tests that run without a
     * photo server.
     */
    private PhotoServer server;

    /** The phone's images, in no particular order: id, path, date added. */
    public static class Media extends ContentProvider {
        /**
         * The dates added are 100, 1_700_000_000 and 1_600_000_000, so sorting newest first gives
         * the ids 8, 9 and then 7.
         */
        static final Object[][] ROWS = {{7L, "/sdcard/DCIM/old.jpg", 100L},
                {8L, "/sdcard/DCIM/new.jpg", 1_700_000_000L}, {9L, "/sdcard/DCIM/mid.jpg", 1_600_000_000L}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the columns the caller asked for, in the caller's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    // Each requested column is mapped to the matching ROWS cell, and any column
                    // other than id, data and date added gets null.
                    builder.add(column.equals(MediaStore.Images.Media._ID) ? row[0]
                            : column.equals(MediaStore.Images.Media.DATA) ? row[1]
                            : column.equals(MediaStore.Images.Media.DATE_ADDED) ? row[2] : null);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so it is torn down to keep image loads from one
        // test out of the next.
        Glide.tearDown();
        if (server != null) {
            server.stop();
        }
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void startServer() throws Exception {
        // The path is relative to the test's working directory.
        server = new PhotoServer(new File("stubs/server/photos"));
        // anErrorAnswerHidesTheSpinnerToo binds a different server to the same port, so the
        // screen's requests reach whichever server is listening there.
        server.start(8918);
    }

    /** Idles the main looper until the condition holds (background HTTP calls are real threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep plus 20 ms of looper time, which is about five
        // seconds of wall time. The assert after the loop fails the test if the condition never
        // held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen and waits for the online tab's first answer. */
    private WallPaperActivity open() throws InterruptedException {
        WallPaperActivity activity = Robolectric.buildActivity(WallPaperActivity.class).setup().get();
        // The spinner leaving VISIBLE marks the first answer, whether it succeeded or failed, so
        // open also works in the offline and failing-server tests.
        waitFor(() -> page(activity, UnsplashFragment.class).findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        return activity;
    }

    private static View page(WallPaperActivity activity, Class<? extends Fragment> type) {
        // Idles first so pending fragment transactions have committed before the fragment list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The page's grid (PhotoAdapter gives the grid other ids as it makes rows). */
    private static RecyclerView grid(View page) {
        // Only direct children of the page are searched, and the first RecyclerView found is
        // returned.
        for (int i = 0; ; i++) {
            if (((ViewGroup) page).getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) ((ViewGroup) page).getChildAt(i);
            }
        }
    }

    private static View tile(RecyclerView grid, int position) {
        // Fifty milliseconds of looper time lets pending binds and posted updates run before the
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int shown(View tile, int id) {
        return tile.findViewById(id).getVisibility();
    }

    @Test
    public void builtInTileBecomesTheWallpaper() throws Exception {
        startServer();
        // A gallery photo is the wallpaper now, after built-in 3 was once chosen: no built-in tile is marked.
        PrefsHelper.putBoolean(context(), "isWallpaperNotDrawable", true);
        PrefsHelper.putInt(context(), "wallpaperPosition", 3);
        PrefsHelper.putBoolean(context(), "Enable_randomWallpaper", true);
        RecyclerView grid = grid(page(open(), AlbumFragment.class));
        assertEquals(View.GONE, shown(tile(grid, 3), R.id.img_Selection));

        // Tapping a built-in tile must store its position and clear both the file flag and
        // random-wallpaper mode.
        tile(grid, 2).performClick();
        assertEquals(2, PrefsHelper.getInt(context(), "wallpaperPosition", -1));
        assertFalse(PrefsHelper.getBoolean(context(), "isWallpaperNotDrawable", true));
        assertFalse(PrefsHelper.getBoolean(context(), "Enable_randomWallpaper", true));
        assertEquals(View.VISIBLE, shown(tile(grid, 2), R.id.img_Selection));
    }

    @Test
    public void galleryShowsThePhonesImagesNewestFirstAndTapChoosesOne() throws Exception {
        startServer();
        // Registers Media under the MediaStore authority, so the gallery's image query is answered
        // from ROWS.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        WallPaperActivity activity = open();
        activity.findViewById(R.id.lin_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = grid(page(activity, GalleryFragment.class));
        assertEquals(3, grid.getAdapter().getItemCount());
        // Item ids follow MediaStore ids, so 8 then 9 shows the list is sorted by date added,
        // newest first.
        assertEquals(8L, grid.getAdapter().getItemId(0));
        assertEquals(9L, grid.getAdapter().getItemId(1));

        tile(grid, 0).performClick();
        // The first tile is id 8, so its path becomes wallpaper_path and the file flag turns on.
        assertEquals("/sdcard/DCIM/new.jpg", PrefsHelper.getString(context(), "wallpaper_path", ""));
        assertTrue(PrefsHelper.getBoolean(context(), "isWallpaperNotDrawable", false));
    }

    @Test
    public void newestFirstHoldsForDatesFarApart() {
        InsideMediaFIles older = new InsideMediaFIles();
        InsideMediaFIles newer = new InsideMediaFIles();
        // 3_000_000_000 is above Integer.MAX_VALUE (2_147_483_647), so the comparison must hold
        // for a date gap too wide for an int. The newer item must sort first, giving a negative
        // result.
        newer.setDateAdded(3_000_000_000L);
        assertTrue(older.compareTo(newer) > 0);
        assertTrue(newer.compareTo(older) < 0);
    }

    @Test
    public void onlinePhotosPageOnOpenAndOnScrollingToTheEnd() throws Exception {
        startServer();
        RecyclerView grid = grid(page(open(), UnsplashFragment.class));
        // The first page fills the adapter with PAGE_SIZE items, stored in the shared
        // AppConstants.photoList in server order.
        assertEquals(AppConstants.PAGE_SIZE, grid.getAdapter().getItemCount());
        assertEquals("p01", AppConstants.photoList.get(0).getId());

        // Lays out the grid before scrolling, so the scroll has rows to move.
        tile(grid, 0);
        grid.scrollBy(0, 100000);
        // Scrolling past the last row asks for the next page; the count reaching 16, with p16
        // last, shows that page was appended rather than swapped in.
        waitFor(() -> grid.getAdapter().getItemCount() == 16);
        assertEquals("p16", AppConstants.photoList.get(15).getId());
    }

    @Test
    public void searchShowsMatchesIgnoresAnEmptyQueryAndSaysWhenNothingIsFound() throws Exception {
        startServer();
        View page = page(open(), UnsplashFragment.class);
        EditText input = page.findViewById(R.id.etInputText);
        input.setText("flower");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "flower" matches three photos, with p07 second, and the spinner must be gone before the
        // list is read.
        waitFor(() -> AppConstants.photoList.size() == 3 && page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("p07", AppConstants.photoList.get(1).getId());

        // A whitespace-only query starts no request: the spinner stays GONE without any wait.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, page.findViewById(R.id.progress_bar).getVisibility());

        input.setText("zebra");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no matches ends in this exact toast text.
        waitFor(() -> "No Result Found!!!.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadSavesThePhotoAndTheSavedTileBecomesTheWallpaper() throws Exception {
        startServer();
        RecyclerView grid = grid(page(open(), UnsplashFragment.class));
        tile(grid, 0).findViewById(R.id.imgDownload).performClick();
        // Downloads are saved under the app directory as Background/Unsplash/<photo id>.jpeg.
        File saved = new File(StorageHelper.getAppDirectory(context()), "Background/Unsplash/p01.jpeg");
        // The tile's download icon hides once the file exists with content.
        waitFor(() -> saved.length() > 0 && shown(tile(grid, 0), R.id.imgDownload) == View.GONE);

        // Tapping a downloaded tile makes the saved file the wallpaper, the same way a gallery
        // photo does.
        tile(grid, 0).performClick();
        assertEquals(saved.getAbsolutePath(), PrefsHelper.getString(context(), "wallpaper_path", ""));
        assertTrue(PrefsHelper.getBoolean(context(), "isWallpaperNotDrawable", false));
    }

    @Test
    public void offlineShowsTheNoInternetText() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View page = page(open(), UnsplashFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.noInternrt).getVisibility());
        assertEquals(View.GONE, grid(page).getVisibility());
    }

    @Test
    public void aFailedRequestHidesTheSpinnerSoLoadingCanResume() throws Exception {
        // With nothing listening on the port the request fails. The spinner must be VISIBLE while
        // the search runs, then hidden, with the no-internet toast shown.
        View page = page(open(), UnsplashFragment.class); // no server: the feed's request fails
        EditText input = page.findViewById(R.id.etInputText);
        input.setText("sea");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_bar).getVisibility());
        waitFor(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(context().getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAnswerHidesTheSpinnerToo() throws Exception {
        // ConfigServer on the photo port answers the photo paths with 404, so this checks an error
        // reply rather than a failed connection. stop(0) in finally frees the port even if the
        // wait fails.
        HttpServer notThePhotoApi = ConfigServer.start(8918, new File("stubs/server")); // 404 to the photo paths
        try {
            View page = page(open(), UnsplashFragment.class);
            EditText input = page.findViewById(R.id.etInputText);
            input.setText("sea");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        } finally {
            notThePhotoApi.stop(0);
        }
    }
}
