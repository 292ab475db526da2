/*
 * Builds the pages of a clock-style picker, each inflated from one layout that holds the views of
 * every style. Each page shows only the layer matching its IntHolder value, draws the saved
 * wallpaper and shows a marker when that value equals the saved "ClockFormate". As the
 * ClockPageSource, it keeps card and selection views in lists parallel to clockFormats, filled in
 * instantiateItem and set to null in destroyItem. bindViews points the shared view fields at the
 * newest page, so updateAllTexts must run right after it; the per-second tickers it starts keep
 * hold of that page's views. Tapping a page saves its value, shows a toast and calls the selection
 * callback.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.circularseekbar.CircleSeekBar;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.holder.IntHolder;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClockPagerAdapter extends PagerAdapter implements ClockPageSource {

    /**
     * This and the view fields below refer to the most recently inflated page only, because
     * bindViews reassigns all of them for each new page.
     */
    private TextView clockTime;
    private TextView dateTime;

    private LinearLayout layerStyle1;

    private LinearLayout layerStyle2;
    private TextView clockTimeStyle2;
    private TextView dateTimeStyle2;

    private LinearLayout layerStyle3;
    private TextView clockTimeStyle3;
    private TextView dateTimeStyle3;

    private RelativeLayout layerStyle4;
    private TextView clockTimeStyle4;
    private TextView dateTimeStyle4;

    private RelativeLayout layerStyle5;
    private TextView clockTimeStyle5;
    private TextView dateTimeStyle5;

    private LinearLayout layerStyle6;
    private TextView clockTimeStyle6;
    private TextView dateTimeStyle6;

    private RelativeLayout layerStyle7;
    private TextView clockTimeStyle7;
    private TextView dateTimeStyle7;

    private ClockView clockView;
    private CircleSeekBar circularSeekBar;

    private RelativeLayout layerStyle8;
    private TextView clockTimeStyle8;
    private TextView dateTimeStyle8;
    private TextView dayMain;
    private TextView clockTimeAmMain;

    private RelativeLayout layerStyle9;
    private TextView clockTimeStyle9;
    private TextView dateTimeStyle9;
    private TextView clockTimeAmMain9;

    private RelativeLayout layerStyle10;
    private TextView dateMain10;
    private TextView monthMain10;
    private TextView clockTimeMain10;
    private TextView clockDayMain10;

    private RelativeLayout layerStyle11;
    private TextView clockTimeStyle11;
    private TextView dateTimeStyle11;
    private TextView clockTimeAmMain11;

    private RelativeLayout layerStyle12;
    private TextView clockTimeStyle12;
    private TextView dateTimeStyle12;

    private RelativeLayout layerStyle1Click;

    /**
     * One entry per page, in pager order; getCount returns its size and each value picks a style
     * 0–11.
     */
    private ArrayList<IntHolder> clockFormats = new ArrayList<>();
    /**
     * Indexed like clockFormats. A slot stays null until its page is instantiated and becomes null
     * again after destroyItem, so callers must expect null.
     */
    private List<CardView> cardViews;

    private List<ImageView> selectionViews;

    /**
     * Stays 0 until the first page is inflated, then takes that card's layout elevation as the
     * base for all scroll effects.
     */
    private float cardElevation;
    Activity activity;
    private ImageView wallpaperImage;
    /**
     * Captured once at construction. The weekday, day, month and year getters all read this
     * instant, not the current time.
     */
    private Calendar calendar;
    /**
     * Must be set before any page is tapped, since the click handler calls it directly.
     */
    private ItemCallback<ArrayList<String>, Integer, String, Activity> selectionCallback;

    public ClockPagerAdapter(Activity activity) {
        this.activity = activity;
        clockFormats = new ArrayList<>();
        cardViews = new ArrayList<>();
        selectionViews = new ArrayList<>();
        calendar = Calendar.getInstance();
    }

    /**
     * Looks up every style's views in the newly inflated page, so each page's fields point at its
     * own copy. The casts assume the layout's view types.
     */
    private void bindViews(View view) {
        layerStyle1Click = (RelativeLayout) view.findViewById(R.id.time_layer_style_clickmain);
        wallpaperImage = (ImageView) view.findViewById(R.id.img_wallpaper);
        clockTime = (TextView) view.findViewById(R.id.text_clocktime);
        dateTime = (TextView) view.findViewById(R.id.text_dateandtime);
        layerStyle1 = (LinearLayout) view.findViewById(R.id.time_layer_style_1);
        layerStyle2 = (LinearLayout) view.findViewById(R.id.time_layer_style_2);
        clockTimeStyle2 = (TextView) view.findViewById(R.id.text_clocktime_style2);
        dateTimeStyle2 = (TextView) view.findViewById(R.id.text_dateandtime_style2);

        layerStyle3 = (LinearLayout) view.findViewById(R.id.time_layer_style_style3);
        clockTimeStyle3 = (TextView) view.findViewById(R.id.text_clocktime_style3);
        dateTimeStyle3 = (TextView) view.findViewById(R.id.text_dateandtime_style3);

        layerStyle4 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style4);
        clockTimeStyle4 = (TextView) view.findViewById(R.id.text_clocktime_style4);
        dateTimeStyle4 = (TextView) view.findViewById(R.id.text_dateandtime_style4);

        layerStyle5 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style5);
        clockTimeStyle5 = (TextView) view.findViewById(R.id.text_clocktime_style5);
        dateTimeStyle5 = (TextView) view.findViewById(R.id.text_dateandtime_style5);

        layerStyle6 = (LinearLayout) view.findViewById(R.id.time_layer_style_style6);
        clockTimeStyle6 = (TextView) view.findViewById(R.id.text_clocktime_style6);
        dateTimeStyle6 = (TextView) view.findViewById(R.id.text_dateandtime_style6);

        layerStyle7 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style7);
        clockTimeStyle7 = (TextView) view.findViewById(R.id.text_clocktime_style7);
        dateTimeStyle7 = (TextView) view.findViewById(R.id.text_dateandtime_style7);

        clockView = (ClockView) view.findViewById(R.id.clockView);
        circularSeekBar = (CircleSeekBar) view.findViewById(R.id.circular);

        layerStyle8 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style8);
        clockTimeStyle8 = (TextView) view.findViewById(R.id.text_clocktime_style8);
        dateTimeStyle8 = (TextView) view.findViewById(R.id.text_dateandtime_style8);
        dayMain = (TextView) view.findViewById(R.id.text_day_main);
        clockTimeAmMain = (TextView) view.findViewById(R.id.text_clocktimeam_main);

        layerStyle9 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style9);
        clockTimeStyle9 = (TextView) view.findViewById(R.id.text_clocktime_style9);
        dateTimeStyle9 = (TextView) view.findViewById(R.id.text_dateandtime_style9);
        clockTimeAmMain9 = (TextView) view.findViewById(R.id.text_clocktimeam_9_main);

        layerStyle11 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style11);
        clockTimeStyle11 = (TextView) view.findViewById(R.id.text_clocktime_style11);
        dateTimeStyle11 = (TextView) view.findViewById(R.id.text_dateandtime_style11);
        clockTimeAmMain11 = (TextView) view.findViewById(R.id.text_clocktimeam_11_main);

        layerStyle12 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style12);
        clockTimeStyle12 = (TextView) view.findViewById(R.id.text_clocktime_style12);
        dateTimeStyle12 = (TextView) view.findViewById(R.id.text_dateandtime_style12);

        layerStyle10 = (RelativeLayout) view.findViewById(R.id.time_layer_style_style10);
        dateMain10 = (TextView) view.findViewById(R.id.text_date_10_main);
        monthMain10 = (TextView) view.findViewById(R.id.text_month_10_main);
        clockTimeMain10 = (TextView) view.findViewById(R.id.text_clocktime_10_main);
        clockDayMain10 = (TextView) view.findViewById(R.id.text_clockday_10_main);
    }

    /**
     * Checks only direct children. The one whose id matches becomes VISIBLE and all others become
     * GONE, so if none matches, every layer is hidden.
     */
    public static void showLayer(int layerId, RelativeLayout relativeLayout) {
        int childCount = relativeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = relativeLayout.getChildAt(i);
            if (layerId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public CardView getCardView(int position) {
        // Returns null for pages that are not currently instantiated. A position past the list end
        // throws, which is why the listener checks the count first.
        return cardViews.get(position);
    }

    @Override
    public float getBaseElevation() {
        return cardElevation;
    }

    @Override
    public ImageView getSelectionView(int position) {
        return selectionViews.get(position);
    }

    /**
     * With the 24-hour preference on, 14:05 gives "14:05"; otherwise the 12-hour "hh:mm" gives
     * "02:05" with no AM/PM text, which the separate AM/PM views supply.
     */
    public String getCurrentTime() {
        if (PrefsHelper.getBoolean(activity, "Enable_24hformat_lockscreen", false)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        } else {
            return new SimpleDateFormat("hh:mm").format(new Date());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The slots are set to null rather than removed, so the list size and the positions stay
        // aligned with clockFormats.
        container.removeView((View) object);
        cardViews.set(position, null);
        selectionViews.set(position, null);
    }

    /**
     * Splits the time into two lines. For example, 14:05 becomes "14\n05" in 24-hour mode or
     * "02\n05" in 12-hour mode.
     */
    public void setClockText(TextView timeTextView) {
        if (PrefsHelper.getBoolean(activity, "Enable_24hformat_lockscreen", false)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String currentDateAndTime = sdf.format(new Date());
            String[] parts = currentDateAndTime.split(":");
            timeTextView.setText(parts[0] + "\n" + parts[1]);
        } else {
            String date = new SimpleDateFormat("hh:mm").format(new Date());
            String[] parts = date.split(":");
            timeTextView.setText(parts[0] + "\n" + parts[1]);
        }
    }

    @Override
    public int getCount() {
        return clockFormats.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.viewpager_adapterlay, container, false);
        container.addView(view);
        // The saved style decides which page shows the selection marker.
        int clockFormatePref = PrefsHelper.getInt(activity, "ClockFormate", 0);
        bindViews(view);
        // Must follow bindViews, because it writes through the fields that bindViews just set.
        updateAllTexts();
        CardView cardView = view.findViewById(R.id.cardView);
        ImageView selectionView = (ImageView) view.findViewById(R.id.img_Selection);
        RelativeLayout mainlay = (RelativeLayout) view.findViewById(R.id.mainView);
        // Only the first inflated card fixes the base elevation; later pages reuse it.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // This is the top value the listener reaches (base + 7×base), so the card's shadow space
        // matches the largest elevation.
        cardView.setMaxCardElevation(cardElevation * 8);
        // set() needs the slot that addClockFormat created for this position.
        cardViews.set(position, cardView);
        selectionViews.set(position, selectionView);

        // Each value 0–11 reveals its own layer, and the marker shows only where the value equals
        // the saved style. For example, with "ClockFormate" set to 3, only the page whose value is
        // 3 shows it. Other values fall to the default, which shows the first layer but leaves the
        // wallpaper and marker untouched.
        switch (clockFormats.get(position).getValue()) {
            case 0:
                showLayer(layerStyle1.getId(), mainlay);
                if (clockFormatePref == 0) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 1:
                showLayer(layerStyle2.getId(), mainlay);
                if (clockFormatePref == 1) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 2:
                showLayer(layerStyle3.getId(), mainlay);
                if (clockFormatePref == 2) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 3:
                showLayer(layerStyle4.getId(), mainlay);
                if (clockFormatePref == 3) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 4:
                showLayer(layerStyle5.getId(), mainlay);
                if (clockFormatePref == 4) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 5:
                showLayer(layerStyle6.getId(), mainlay);
                if (clockFormatePref == 5) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 6:
                showLayer(layerStyle7.getId(), mainlay);
                if (clockFormatePref == 6) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 7:
                showLayer(layerStyle8.getId(), mainlay);
                if (clockFormatePref == 7) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 8:
                showLayer(layerStyle9.getId(), mainlay);
                if (clockFormatePref == 8) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }
                break;
            case 9:
                showLayer(layerStyle10.getId(), mainlay);
                if (clockFormatePref == 9) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }

                break;
            case 10:
                showLayer(layerStyle11.getId(), mainlay);
                if (clockFormatePref == 10) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }

                break;
            case 11:
                showLayer(layerStyle12.getId(), mainlay);
                if (clockFormatePref == 11) {
                    applyWallpaper(wallpaperImage, selectionView, true);
                } else {
                    applyWallpaper(wallpaperImage, selectionView, false);
                }

                break;

            default:
                showLayer(layerStyle1.getId(), mainlay);
                break;
        }


        // The listener is set on this page's own click view, and position is captured, so each
        // page reports itself even after the fields move to a later page.
        layerStyle1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the tapped page's value when it is 0–11. Other values store nothing, but
                // the steps after the switch still run.
                switch (clockFormats.get(position).getValue()) {
                    case 0:
                        PrefsHelper.putInt(activity, "ClockFormate", 0);
                        break;
                    case 1:
                        PrefsHelper.putInt(activity, "ClockFormate", 1);
                        break;
                    case 2:
                        PrefsHelper.putInt(activity, "ClockFormate", 2);
                        break;
                    case 3:
                        PrefsHelper.putInt(activity, "ClockFormate", 3);
                        break;
                    case 4:
                        PrefsHelper.putInt(activity, "ClockFormate", 4);
                        break;
                    case 5:
                        PrefsHelper.putInt(activity, "ClockFormate", 5);
                        break;
                    case 6:
                        PrefsHelper.putInt(activity, "ClockFormate", 6);
                        break;
                    case 7:
                        PrefsHelper.putInt(activity, "ClockFormate", 7);
                        break;
                    case 8:
                        PrefsHelper.putInt(activity, "ClockFormate", 8);
                        break;
                    case 9:
                        PrefsHelper.putInt(activity, "ClockFormate", 9);

                        break;
                    case 10:
                        PrefsHelper.putInt(activity, "ClockFormate", 10);

                        break;
                    case 11:
                        PrefsHelper.putInt(activity, "ClockFormate", 11);

                        break;
                    default:
                        break;
                }
                onFormatChanged(position);
                notifyDataSetChanged();
                showAppliedToast();
                // The callback receives only the position; the list is null and the string is
                // empty.
                selectionCallback.onItemSelected(null, position, "", activity);
            }
        });
        return view;
    }

    // Add a new clock format
    public void addClockFormat(IntHolder format) {
        // Null slots are added alongside each format so all three lists stay the same length and a
        // position indexes each of them.
        cardViews.add(null);
        selectionViews.add(null);

        clockFormats.add(format);
    }

    public void onFormatChanged(final int position) {
    }

    // Method to get current AM/PM
    public String getAmPm() {
        // Reads the current moment, not the captured calendar, and upper-cases the locale's marker
        // text.
        return new SimpleDateFormat("a").format(new Date()).toUpperCase();
    }

    // Method to get current day
    public String getDayOfMonth() {
        // The "d" pattern has no leading zero, so the fifth day gives "5".
        return new SimpleDateFormat("d").format(calendar.getTime());
    }

    // Method to get current day of week
    public String getWeekday() {
        // The "EEEE" pattern gives the full weekday name in the default locale.
        return new SimpleDateFormat("EEEE").format(calendar.getTime());
    }

    // Method to get current month name
    public String getMonthName() {
        // The "MMMM" pattern gives the full month name in the default locale.
        return new SimpleDateFormat("MMMM").format(calendar.getTime());
    }

    /**
     * The first tick comes after 1000 ms, so callers set the initial text themselves. Each call
     * starts its own self-reposting loop, posted through the view itself, so it stops once the
     * view is detached (its page destroyed or the screen closed).
     */
    public void startClockTicker(final TextView textView) {
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText(getCurrentTime());
                textView.postDelayed(this, 1000); // every second
            }
        }, 1000);
    }

    /**
     * Works like startClockTicker but writes the two-line form from setClockText, so the caller
     * must also set the first text itself.
     */
    public void startDateTicker(final TextView textView) {
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setClockText(textView);
                textView.postDelayed(this, 1000); // every second
            }
        }, 1000);
    }

    // Method to get current year
    public String getYear() {
        // The "yyyy" pattern gives a four-digit year from the captured calendar.
        return new SimpleDateFormat("yyyy").format(calendar.getTime());
    }


    /**
     * Takes a raw ItemCallback, so its type parameters are not checked here.
     */
    public void setSelectionCallback(ItemCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void showAppliedToast() {
        Toast.makeText(activity, activity.getResources().getString(R.string.clockformate_apply), Toast.LENGTH_SHORT).show();
    }


    /**
     * The date texts come from the captured calendar and are written once, so they do not change
     * while the page lives. Each style orders the parts differently; style 2, for example, reads
     * "<month> <day>, <weekday>".
     */
    public void updateAllTexts() {
        // Update all TextViews with current date information
        dateTime.setText(getWeekday() + " " + getMonthName() + ", " + getDayOfMonth());
        dateTimeStyle2.setText(getMonthName() + " " + getDayOfMonth() + ", " + getWeekday());
        dateTimeStyle3.setText(getDayOfMonth() + " " + getMonthName() + ", " + getWeekday());
        dateTimeStyle4.setText(getDayOfMonth() + " " + getMonthName() + ", " + getWeekday());
        dateTimeStyle5.setText(getWeekday() + ", " + getMonthName() + " " + getDayOfMonth());
        dateTimeStyle6.setText(getMonthName() + " " + getDayOfMonth() + ", " + getWeekday());
        dateTimeStyle7.setText(getWeekday() + ", " + getDayOfMonth() + " " + getMonthName());
        dateTimeStyle8.setText(getMonthName() + " " + getDayOfMonth() + ", " + getYear());
        clockTimeAmMain.setText(getAmPm());
        dayMain.setText(getWeekday());
        dateTimeStyle9.setText(getWeekday() + "\n" + getMonthName() + " " + getDayOfMonth());
        clockTimeAmMain9.setText(getAmPm());
        dateMain10.setText(getDayOfMonth());
        monthMain10.setText(getMonthName());
        clockDayMain10.setText(getWeekday());
        clockTimeAmMain11.setText(getAmPm());
        dateTimeStyle11.setText(getWeekday() + "\n" + getMonthName() + " " + getDayOfMonth());
        dateTimeStyle12.setText(getMonthName() + " " + getDayOfMonth() + ", " + getWeekday());

        // The time is parsed into 24-hour ints, so the seek bar receives an hour from 0 to 23 and
        // the analog clock gets hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(new Date());
        String[] parts = currentTime.split(":");
        final int hour = Integer.parseInt(parts[0]);
        final int minute = Integer.parseInt(parts[1]);
        final int second = Integer.parseInt(parts[2]);
        circularSeekBar.setProgressDisplay(hour);
        clockView.setTime(hour, minute, second);
        // Each tick reads the time anew and draws on this page's views; the fields move on to the
        // next page inflated.
        final CircleSeekBar pageSeekBar = circularSeekBar;
        final ClockView pageClockView = clockView;
        final TextView[] pageAmPmViews = {clockTimeAmMain, clockTimeAmMain9, clockTimeAmMain11};
        // This loop is posted through this page's clock view, so it runs only while that view is
        // attached, and it refreshes the three AM/PM views once per second.
        pageClockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Calendar now = Calendar.getInstance();
                pageSeekBar.setProgressDisplay(now.get(Calendar.HOUR_OF_DAY));
                pageClockView.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
                for (TextView amPm : pageAmPmViews) {
                    amPm.setText(getAmPm());
                }
                pageClockView.postDelayed(this, 1000); // every second
            }
        }, 1000);

        // Set the initial time on each TextView and start its ticker
        clockTime.setText(getCurrentTime());
        startClockTicker(clockTime);
        clockTimeStyle2.setText(getCurrentTime());
        startClockTicker(clockTimeStyle2);
        // Styles 3 and 4 show hours and minutes on separate lines, so they use the two-line setter
        // and ticker.
        setClockText(clockTimeStyle3);
        startDateTicker(clockTimeStyle3);
        setClockText(clockTimeStyle4);
        startDateTicker(clockTimeStyle4);
        clockTimeStyle5.setText(getCurrentTime());
        startClockTicker(clockTimeStyle5);
        clockTimeStyle6.setText(getCurrentTime());
        startClockTicker(clockTimeStyle6);
        clockTimeStyle7.setText(getCurrentTime());
        startClockTicker(clockTimeStyle7);
        clockTimeStyle8.setText(getCurrentTime());
        startClockTicker(clockTimeStyle8);
        clockTimeStyle9.setText(getCurrentTime());
        startClockTicker(clockTimeStyle9);
        clockTimeMain10.setText(getCurrentTime());
        startClockTicker(clockTimeMain10);
        clockTimeStyle11.setText(getCurrentTime());
        startClockTicker(clockTimeStyle11);
        clockTimeStyle12.setText(getCurrentTime());
        startClockTicker(clockTimeStyle12);
    }

    /**
     * If "isWallpaperNotDrawable" is set, Glide loads the saved file path. Otherwise
     * "wallpaperPosition" indexes AppConstants.wallpapers and must be within that array. The
     * marker is shown only when showSelection is true; otherwise it is GONE, so it takes no space.
     */
    public void applyWallpaper(final ImageView wallpaperimageView, final ImageView selectionimageView, boolean showSelection) {

        if (PrefsHelper.getBoolean(activity, "isWallpaperNotDrawable", false)) {
            String wallpaperPath = PrefsHelper.getString(activity, "wallpaper_path", "");
            Glide.with(activity).load(wallpaperPath).into(wallpaperimageView);

        } else {
            int pos = PrefsHelper.getInt(activity, "wallpaperPosition", 0);
            wallpaperimageView.setImageResource(AppConstants.wallpapers[pos]);
        }
        if (showSelection) {
            selectionimageView.setVisibility(View.VISIBLE);
        } else {
            selectionimageView.setVisibility(View.GONE);
        }
    }
}
