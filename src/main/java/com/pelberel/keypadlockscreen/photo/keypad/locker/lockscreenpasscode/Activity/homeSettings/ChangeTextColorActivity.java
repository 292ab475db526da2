/*
 * Lets the user pick colors for the battery, network text and my-name text swatches, and saves
 * each one to PrefsHelper under its own key. On create it binds the views, paints each swatch from
 * its stored color with a stored border, and wires each row to record a target number in
 * selectedTarget before opening the shared color dialog. The dialog's ok handler reads that number
 * to choose which key and swatch to update, so the number must be set before showColorPicker runs.
 * The handler then also stores black as the border color, which later swatch drawing reads back.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lib.ui.widget.shared.common.core.colorpicker.ColorSelectListener;
import app.lib.ui.widget.shared.common.core.colorpicker.builder.ColorDialogBuilder;
import app.lib.ui.widget.shared.common.core.colorpicker.builder.ColorDialogClickListener;
import app.lib.ui.widget.shared.common.core.colorpicker.view.WheelType;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class ChangeTextColorActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate; because it is public and static, any class can reach
     * that instance through it.
     */
    public static Activity activity;
    private ImageView backButton;
    private RelativeLayout batteryColorLayout;
    private ImageView batteryColorImage;
    private RelativeLayout networkTextColorLayout;
    private ImageView networkTextColorImage;
    private RelativeLayout myNameTextColorLayout;
    private ImageView myNameTextColorImage;
    private RelativeLayout statusLayout;
    private LinearLayout mainLayout;
    private RelativeLayout topLayout;
    private TextView titleText;
    /**
     * Set by each row's click listener just before the dialog opens, and read back in the ok
     * handler. Its default of 0 matches no branch there, so a result while it is 0 would repaint
     * no swatch.
     */
    private int selectedTarget;

    /**
     * Builds an oval swatch filled with fillColor and outlined by a 6-pixel stroke of strokeColor.
     * Each call returns a fresh drawable, so every view gets its own. For example, a white fill
     * with the lightformatetext color gives a white circle with that outline.
     */
    public static GradientDrawable createColorDrawable(int fillColor, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Corner radii only shape RECTANGLE drawables, so with OVAL these zeros leave the circle
        // unchanged.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setStroke(6, strokeColor);
        return gradientDrawable;
    }

    /**
     * Looks up the header and the three row and swatch pairs. This must run after setContentView,
     * or findViewById returns null and the listener setup that follows fails.
     */
    private void bindViews() {
this.statusLayout = findViewById(R.id.rel_status);
this.mainLayout = findViewById(R.id.linmain);
this.topLayout = findViewById(R.id.rel_top);
this.backButton = findViewById(R.id.btn_back);
this.titleText = (TextView) findViewById(R.id.txtTitle);
this.batteryColorLayout = (RelativeLayout) findViewById(R.id.rel_betterycolorchnage);
this.batteryColorImage = (ImageView) findViewById(R.id.img_betterycolor);
this.networkTextColorLayout = (RelativeLayout) findViewById(R.id.rel_networktextcolor);
this.networkTextColorImage = (ImageView) findViewById(R.id.img_networktextcolor);
this.myNameTextColorLayout = (RelativeLayout) findViewById(R.id.rel_mynametextcolor);
this.myNameTextColorImage = (ImageView) findViewById(R.id.img_mynametextcolor);
}

    private void setupListeners() {
// Each swatch starts from its saved color and falls back to white when nothing is stored. The
// border falls back to lightformatetext until the ok handler first saves black.
int batteryColor = PrefsHelper.getInt(getApplicationContext(), "BetterycolorValue", getResources().getColor(android.R.color.white));
int networkColor = PrefsHelper.getInt(getApplicationContext(), "NetworkcolorValue", getResources().getColor(android.R.color.white));
int myNameColor = PrefsHelper.getInt(getApplicationContext(), "MyNametextcolorValue", getResources().getColor(android.R.color.white));
int borderColor = PrefsHelper.getInt(getApplicationContext(), "bordercolor", getResources().getColor(R.color.lightformatetext));
this.batteryColorImage.setBackground(createColorDrawable(batteryColor, borderColor));
this.networkTextColorImage.setBackground(createColorDrawable(networkColor, borderColor));
this.myNameTextColorImage.setBackground(createColorDrawable(myNameColor, borderColor));
this.backButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ChangeTextColorActivity.this.onBackPressed();
    }
});
// Each row only records its target number and opens the dialog; the save happens later in the ok
// handler.
this.batteryColorLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ChangeTextColorActivity.this.selectedTarget = 1;
        ChangeTextColorActivity.this.showColorPicker();
    }
});
this.networkTextColorLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ChangeTextColorActivity.this.selectedTarget = 2;
        ChangeTextColorActivity.this.showColorPicker();
    }
});
this.myNameTextColorLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        ChangeTextColorActivity.this.selectedTarget = 3;
        ChangeTextColorActivity.this.showColorPicker();
    }
});
    }

    /**
     * Builds a new color dialog on every call. It starts at black rather than at the saved color
     * of the target, and uses a flower wheel with density 12.
     */
    public void showColorPicker() {
ColorDialogBuilder builder = ColorDialogBuilder.create(this);
builder.setTitle("Choose color");
builder.setInitialColor(getResources().getColor(R.color.black));
builder.setEditBoxColor(getResources().getColor(R.color.editboxcolor));
builder.setWheelType(WheelType.FLOWER);
builder.setDensity(12);
builder.setOnColorSelectedListener(new ColorSelectListener() {
    @Override
    public void onColorSelected(int color) {
    }
});
// Only the ok button applies the choice: it writes color under the target's key and repaints that
// swatch with a black border.
builder.setPositiveButton("ok", new ColorDialogClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {
        // 1 = battery, 2 = network text, 3 = my name text
        int target = ChangeTextColorActivity.this.selectedTarget;
        // Target 1 takes the outer else, 2 the inner else and 3 the innermost if. For example, a
        // selectedTarget of 2 saves NetworkcolorValue and repaints networkTextColorImage.
        if (target != 1) {
            if (target != 2) {
                if (target == 3) {
                    PrefsHelper.putInt(ChangeTextColorActivity.this.getApplicationContext(), "MyNametextcolorValue", color);
                    ChangeTextColorActivity.this.myNameTextColorImage.setBackground(ChangeTextColorActivity.createColorDrawable(color, ChangeTextColorActivity.this.getResources().getColor(R.color.black)));
                }
            } else {
                PrefsHelper.putInt(ChangeTextColorActivity.this.getApplicationContext(), "NetworkcolorValue", color);
                ChangeTextColorActivity.this.networkTextColorImage.setBackground(ChangeTextColorActivity.createColorDrawable(color, ChangeTextColorActivity.this.getResources().getColor(R.color.black)));
            }
        } else {
            PrefsHelper.putInt(ChangeTextColorActivity.this.getApplicationContext(), "BetterycolorValue", color);
            ChangeTextColorActivity.this.batteryColorImage.setBackground(ChangeTextColorActivity.createColorDrawable(color, ChangeTextColorActivity.this.getResources().getColor(R.color.black)));
        }
        // Runs for any target. So after the first ok the stored border is black, and
        // setupListeners draws all three swatches with black borders the next time the screen
        // opens.
        PrefsHelper.putInt(ChangeTextColorActivity.this.getApplicationContext(), "bordercolor", ChangeTextColorActivity.this.getResources().getColor(R.color.black));
    }
});
// Cancel saves nothing and repaints nothing.
builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
});
builder.build().show();

    }

    @Override
    public void onBackPressed() {
// Back navigation goes through BackButtonAds rather than finishing the screen directly.
BackButtonAds.onBackPressed(this);

    }

    /**
     * Order matters: views are bound before setupListeners uses them, and the ad call comes last,
     * once the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_change_text_color);
this.activity = this;
bindViews();
setupListeners();
// The configured ad mode "1" selects the primary ad, anything else the default one
if (AdManager.adConfig == null || AdManager.adConfig.getAdMode() == null || AdManager.adConfig.getAdMode().trim().length() <= 0 || !AdManager.adConfig.getAdMode().trim().equals("1")) {
    // Reached when the config or mode is null, or when the trimmed mode is empty or anything but
    // "1", such as "2". A mode of " 1 " trims to "1" and goes to showAdForModeOne instead.
    AdManager.showAdForOtherMode(this, false, false);
} else {
    AdManager.showAdForModeOne(this, false, false);
}

    }
}
