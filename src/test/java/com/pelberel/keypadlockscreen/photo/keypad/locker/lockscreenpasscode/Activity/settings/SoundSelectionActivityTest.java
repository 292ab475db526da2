/*
 * Robolectric test that drives the sound picker and the settings screen together. Tapping a row in
 * the sound list must play that row's raw sound through a MediaPlayer and store the row's index,
 * id and name in preferences. Reopening the list must mark the stored row, and the settings screen
 * must show the stored name once it resumes. A ShadowMediaPlayer create listener collects every
 * player the activity makes, in creation order, so the test can check each player's source,
 * playing state and final state.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundSelectionActivityTest {

    /** The splash installs the ad config before any screen opens (here its fallback: no ads). */
    @Before
    public void installAdConfig() {
        // The application context is used, so every activity built later in the test reads this
        // same saved config.
        AdManager.saveAdConfig(new AdConfig(), RuntimeEnvironment.getApplication());
    }

    /**
     * Scrolls first so the row gets laid out, then idles the main looper so the RecyclerView
     * finishes layout. Without the scroll a far row such as 18 would have no view holder, and the
     * lookup would return null.
     */
    private static RecyclerView.ViewHolder row(SoundSelectionActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_soundlist);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickedSoundIsPlayedStoredAndNamedInSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Every data source gets a default MediaInfo, so the shadow accepts the raw resources
        // without per-file setup. The default's short duration is what lets the one-second idle
        // below play the clip through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Settings is opened first and kept alive, so that pause and resume later make it show the
        // new name; before any pick it shows "None".
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("None", ((TextView) settings.get().findViewById(R.id.text_soundselected)).getText().toString());

        SoundSelectionActivity activity = Robolectric.buildActivity(SoundSelectionActivity.class).setup().get();
        // Nineteen rows means positions 0 to 18, so the tap on 18 further down hits the last row.
        assertEquals(19, ((RecyclerView) activity.findViewById(R.id.recycler_soundlist)).getAdapter().getItemCount());
        // Tapping row 2 must store 2 as both index and id, store the name "Car unlock" and create
        // one player on car_unlock.
        row(activity, 2).itemView.performClick();
        assertEquals(2, PrefsHelper.getInt(app, "Selected_sound", 0));
        assertEquals(2, PrefsHelper.getInt(app, "Selected_sound_Id", 0));
        assertEquals("Car unlock", PrefsHelper.getString(app, "Selected_sound_name", ""));
        assertEquals(1, players.size());
        assertEquals(R.raw.car_unlock, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sound ends
        // END is the state a ShadowMediaPlayer enters on release, so the activity released the
        // player once playback finished.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // The last sound: the switch and the name list stay in step to the end.
        row(activity, 18).itemView.performClick();
        // The second tap creates a second player, which is index 1 in the collected list.
        assertEquals(R.raw.welcome_professor, players.get(1).getSourceResId());
        assertEquals(18, PrefsHelper.getInt(app, "Selected_sound_Id", 0));

        // Reopened, the list checks the stored row; back on settings, the row names the sound.
        SoundSelectionActivity reopened = Robolectric.buildActivity(SoundSelectionActivity.class).setup().get();
        // getCreatedFromResId compares by drawable resource, so the check holds whatever the
        // bitmap looks like.
        assertEquals(R.drawable.ic_radio_select, shadowOf(((ImageView) row(reopened, 18).itemView
                .findViewById(R.id.img_sound_radio)).getDrawable()).getCreatedFromResId());
        // The name appears only after pause and resume, so settings picks up the stored value when
        // it comes back to the front.
        settings.pause().resume();
        assertEquals("Welcome Professor",
                ((TextView) settings.get().findViewById(R.id.text_soundselected)).getText().toString());
    }
}
