/*
 * Screen where the user picks an unlock sound from a fixed list and hears it. onCreate binds the
 * views and wires the back button. Then loadSounds turns the soundNames array into SoundItems, and
 * setupList attaches a SoundListAdapter whose callback stores the choice in preferences and plays
 * the matching raw resource. Once the list is ready, an ad is shown in one of two modes, depending
 * on the shared ad configuration. Back navigation, from the button or the system, goes through
 * BackButtonAds.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SoundItem;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class SoundSelectionActivity extends BaseActivity {

    private ArrayList<SoundItem> soundItems = new ArrayList<>();
    /**
     * Order matters: the index of each name becomes the item's id, the stored "Selected_sound"
     * value and the case in the playback switch. Adding or moving a name therefore needs the
     * switch changed to match. Index 0, "None", plays nothing.
     */
    private String[] soundNames = {"None","Unlock sound","Car unlock","Door unlock","GalaxyLock","Galaxy s4 unlock",
            "Iphone4 unlock sound","Iphone unlock","Jazz notification","LG unlock","MK tour unlock sound","Pipboy unlock",
            "The unlock sound","Unlock notification","Unlock s2u2","Unlock sound fx","Unlock sound muiu",
            "Unlocked","Welcome Professor"};
    ArrayList<String> secList = new ArrayList<>();


    private ImageView backButton;

    private RecyclerView soundList;


    // Views
    private RelativeLayout mainLayout;
    private RelativeLayout statusLayout;

    /**
     * Public static reference to the most recently created instance, assigned in onCreate so code
     * outside this class can reach it.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_selection);
        instance = this;
        bindViews();
        setBackListener();

        loadSounds();

        // Mode one is used only when the config exists and its mode, after trimming, is exactly
        // "1", so " 1 " also counts. A missing config, a null or blank mode, or any other value
        // falls back to showAdForOtherMode.
        if(AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1")) {
            AdManager.showAdForModeOne(this,false,false);
        } else {
            AdManager.showAdForOtherMode(this,false,false);
        }


    }

    private void bindViews() {
        mainLayout = findViewById(R.id.relmain);
        statusLayout = findViewById(R.id.rel_status);

        backButton = findViewById(R.id.btn_back);

        soundList = findViewById(R.id.recycler_soundlist);
    }

    private void setBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    public void setupList() {

        // With an empty list no adapter is attached, and the RecyclerView stays blank.
        if(soundItems != null && soundItems.size() > 0) {
            // A one-column vertical grid lays the rows out as a plain vertical list.
            GridLayoutManager gridManager = new GridLayoutManager(SoundSelectionActivity.this,1,GridLayoutManager.VERTICAL,false);
            soundList.setLayoutManager(gridManager);

            SoundListAdapter soundAdapter = new SoundListAdapter(SoundSelectionActivity.this,soundItems);
            soundList.setAdapter(soundAdapter);


            soundAdapter.setSelectionListener(new ItemCallback<ArrayList<String>, Integer, String, Activity>() {
                @Override
                public void onItemSelected(ArrayList<String> list, Integer position, String value, Activity activity) {
                    // Three values are saved: the row index, the item id and the display name. The
                    // id equals the index because loadSounds sets id to i, so picking "Car unlock"
                    // stores 2, 2 and "Car unlock".
                    PrefsHelper.putInt(SoundSelectionActivity.this,"Selected_sound",position);
                    PrefsHelper.putInt(SoundSelectionActivity.this,"Selected_sound_Id",soundItems.get(position).getId());
                    PrefsHelper.putString(SoundSelectionActivity.this,"Selected_sound_name",value);

                    // Each case creates a new player for the chosen raw sound and hands it to
                    // playOnce. Position 0 is the "None" entry and stays silent, and positions
                    // above 18 match no case and also play nothing.
                    switch (position){
                        case 0 : break;
                        case 1 :MediaPlayer mp1 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlock_sound);playOnce(mp1); break;
                        case 2 :MediaPlayer mp2 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.car_unlock);playOnce(mp2);break;
                        case 3 :MediaPlayer mp3 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.door_unlock);playOnce(mp3);break;
                        case 4 :MediaPlayer mp4 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.galaxy_lock);playOnce(mp4);break;
                        case 5 :MediaPlayer mp5 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.galaxy_s4_unlock);playOnce(mp5);break;
                        case 6 :MediaPlayer mp6 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.iphone4_unlock_sound);playOnce(mp6);break;
                        case 7 :MediaPlayer mp7 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.iphone_unlock);playOnce(mp7);break;
                        case 8 :MediaPlayer mp8 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.jazz_notification);playOnce(mp8);break;
                        case 9 :MediaPlayer mp9 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.lg_unlock);playOnce(mp9);break;
                        case 10 :MediaPlayer mp10 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.mktour_unlock_sound);playOnce(mp10);break;
                        case 11 :MediaPlayer mp11 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.pipboy_unlock);playOnce(mp11);break;
                        case 12 :MediaPlayer mp12 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.the_unlock_sound);playOnce(mp12);break;
                        case 13 :MediaPlayer mp13 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlock_notification);playOnce(mp13);break;
                        case 14 :MediaPlayer mp14 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlock_s2u2);playOnce(mp14);break;
                        case 15 :MediaPlayer mp15 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlock_sound_fx);playOnce(mp15);break;
                        case 16 :MediaPlayer mp16 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlock_sound_muiu);playOnce(mp16);break;
                        case 17 :MediaPlayer mp17 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.unlocked);playOnce(mp17);break;
                        case 18 :MediaPlayer mp18 = MediaPlayer.create(SoundSelectionActivity.this, R.raw.welcome_professor);playOnce(mp18);break;
                    }
                }
            });

        }
    }

    /**
     * Plays a picked sound once. The player is released when the sound ends, so browsing the list
     * does not pile up players.
     */
    private void playOnce(MediaPlayer player) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Builds one SoundItem per name, with an id equal to its array index, then sets up the list.
     * soundItems is not cleared first, so this must run only once per activity, or the rows would
     * be duplicated.
     */
    public void loadSounds(){
        for(int i = 0; i < soundNames.length; i++) {
            SoundItem item = new SoundItem();
            item.setName(soundNames[i]);
            item.setId(i);

            soundItems.add(item);
        }


        setupList();
    }

    /**
     * Both the back button and the system back key end up here, so leaving the screen is routed
     * through BackButtonAds.
     */
    @Override
    public void onBackPressed(){

        BackButtonAds.onBackPressed(this);

    }

}
