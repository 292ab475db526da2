/*
 * Lets the user set up a name and a picture to show, and saves every choice in PrefsHelper under
 * string keys. onCreate binds the views, draws the toggles from the saved flags with
 * refreshShowMyState, wires the listeners, and then attaches three horizontal pickers whose
 * callbacks save the chosen index and label. Turning the picture on starts a gallery pick.
 * onActivityResult hands the picked Uri to UCrop, and when the crop returns it saves the output
 * Uri, sets the picture flag and shows the bitmap. Three places choose which of four shaped image
 * views to show by comparing the saved shape label with the exact strings in imageshapes.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.storage.StorageHelper;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.HeartImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.github.siyamed.shapeimageview.StarImageView;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.yalantis.ucrop.UCrop;
import app.lib.ui.widget.shared.common.core.colorpicker.ColorSelectListener;
import app.lib.ui.widget.shared.common.core.colorpicker.builder.ColorDialogBuilder;
import app.lib.ui.widget.shared.common.core.colorpicker.builder.ColorDialogClickListener;
import app.lib.ui.widget.shared.common.core.colorpicker.view.WheelType;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.io.File;
import java.io.IOException;

public class ShowMyInfoActivity extends BaseActivity {
    /**
     * Assigned in onCreate and never cleared in this class, so it keeps pointing at the last
     * screen that was created.
     */
    public static Activity instance;
    /**
     * These four shaped views show the same bitmap, and each shape branch makes one of them
     * VISIBLE and the other three GONE.
     */
    private CircularImageView circularImage;
    private HeartImageView heartImage;
    private RoundedImageView roundedImage;
    private StarImageView starImage;

    private RelativeLayout statusLayout;
    private LinearLayout linearMain;

    private RelativeLayout topLayout;
    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout showMyNameLayout;
    private ImageView showMyNameIcon;
    private EditText nameEditText;

    private RelativeLayout nameColorLayout;
    private ImageView nameColorIcon;

    private RelativeLayout textSizeLayout;
    private RecyclerView textSizeRecycler;
    private RecyclerView imageStyleRecycler;
    private String[] textStyles = new String[]{"Normal", "Medium", "Italic", "Bold", "Black", "Light", "Thin"};
    /**
     * The shape branches below compare against these exact strings. If a label is renamed here but
     * not there, the label is still saved but changes no view.
     */
    private String[] imageshapes = new String[]{"Circular Shape", "Heart Shape", "Star Shape", "Rounded Shape"};

    private RelativeLayout showMyImageLayout;
    private ImageView showMyImageIcon;

    private RelativeLayout selectedImageLayout;

    private RelativeLayout textStyleLayout;
    private RecyclerView textStyleRecycler;

    private String[] textSizes = new String[]{"12", "16", "20", "24", "28", "32", "36", "40"};

    private TextView textSizeTitle;
    private TextView textStyleTitle;

    /**
     * Request code for the gallery pick. onActivityResult compares against this same field to tell
     * the pick result from the crop result.
     */
    private int pick_image_request_code = 101;

    /**
     * Builds an oval filled with fillColor and ringed by a 6 px stroke of borderColor. It is used
     * as the background of the name-colour icon, both on start and after a colour is picked.
     */
    public static GradientDrawable createBorderDrawable(int fillColor, int borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // Corner radii only apply to rectangle shapes, so with OVAL these zeros do not change the
        // outline.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        gradientDrawable.setColor(fillColor); // fill color
        gradientDrawable.setStroke(6, borderColor); // border color
        return gradientDrawable;
    }

    /**
     * Gives the UCrop screen the app's back icon and colours, and returns the builder with those
     * options attached so the caller can chain start().
     */
    private UCrop applyCropOptions(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarCancelDrawable(R.drawable.ic_back);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.topbar));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.topbar));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.white));
        options.setRootViewBackgroundColor(ContextCompat.getColor(this, R.color.white));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.topbar));
        return uCrop.withOptions(options);
    }

    /**
     * Looks up every view by id. It must run after setContentView and before any method that
     * touches these fields, which is why onCreate calls it first.
     */
    private void bindViews() {
        statusLayout = (RelativeLayout) findViewById(R.id.rel_status);
        linearMain = (LinearLayout) findViewById(R.id.linmain);
        topLayout = (RelativeLayout) findViewById(R.id.rel_top);
        selectedImageLayout = (RelativeLayout) findViewById(R.id.relative_selectedimageview);
        circularImage = (CircularImageView) findViewById(R.id.img_circularshape);
        heartImage = (HeartImageView) findViewById(R.id.img_heartimageview);
        roundedImage = (RoundedImageView) findViewById(R.id.img_roundedimageview);
        starImage = (StarImageView) findViewById(R.id.img_starimageview);

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.txtTitle);

        showMyNameLayout = (RelativeLayout) findViewById(R.id.rel_shaowmyname);
        showMyNameIcon = (ImageView) findViewById(R.id.img_showmyname);
        nameEditText = (EditText) findViewById(R.id.edittext_nametext);

        nameColorLayout = (RelativeLayout) findViewById(R.id.rel_mynametextcolor);
        nameColorIcon = (ImageView) findViewById(R.id.img_mynametextcolor);

        textSizeLayout = (RelativeLayout) findViewById(R.id.rel_textsize);
        textSizeTitle = (TextView) findViewById(R.id.rel_textsize_title);
        textSizeRecycler = (RecyclerView) findViewById(R.id.recycle_textsize);
        imageStyleRecycler = (RecyclerView) findViewById(R.id.recycle_imagestyle);

        textStyleLayout = (RelativeLayout) findViewById(R.id.rel_textstyle);
        textStyleTitle = (TextView) findViewById(R.id.rel_textstyle_txt);
        textStyleRecycler = (RecyclerView) findViewById(R.id.recycle_textstyle);

        showMyImageLayout = (RelativeLayout) findViewById(R.id.rel_showmyimage);
        showMyImageIcon = (ImageView) findViewById(R.id.img_showmyimage);
    }

    /**
     * Gives each picker a single-row horizontal GridLayoutManager, so its items scroll sideways in
     * one line, and registers one callback per adapter. Each callback casts position to an int and
     * type to a String label, so an adapter that passes other types would throw ClassCastException
     * here.
     */
    private void setupAdapters() {

        GridLayoutManager textSizeLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        textSizeRecycler.setLayoutManager(textSizeLayoutManager);
        // textSizes holds the size labels (12 to 40) for the text-size row. textStyles holds the
        // style names used by the style row further down.
        final TextSizeAdapter textSizeAdapter = new TextSizeAdapter(this, textSizes);
        textSizeRecycler.setAdapter(textSizeAdapter);
        textSizeAdapter.setCallback(new ItemCallback() {
            @Override
            public void onItemSelected(Object status, Object position, Object type, Object data) {
                // position arrives as an Object, so this unboxing cast needs an Integer.
                int value = (int) position;

                // The index and the label are saved under separate keys. Nothing in this file
                // reads these two keys back.
                PrefsHelper.putInt(ShowMyInfoActivity.this, "Selected_textsizeposition", value);
                String label = (String) type;
                PrefsHelper.putString(ShowMyInfoActivity.this, "Selected_textsize", label);


            }
        });


        GridLayoutManager textStyleLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        textStyleRecycler.setLayoutManager(textStyleLayoutManager);
        final TextStyleAdapter textStyleAdapter = new TextStyleAdapter(this, textStyles);
        textStyleRecycler.setAdapter(textStyleAdapter);
        textStyleAdapter.setCallback(new ItemCallback() {
            @Override
            public void onItemSelected(Object status, Object position, Object type, Object data) {
                int value = (int) position;
                // Same pattern as the size row: the index and the label go under their own style
                // keys.
                PrefsHelper.putInt(ShowMyInfoActivity.this, "Selected_textstyleposition", value);
                String label = (String) type;
                PrefsHelper.putString(ShowMyInfoActivity.this, "Selected_textstyle", label);

            }
        });

        GridLayoutManager imageStyleLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        imageStyleRecycler.setLayoutManager(imageStyleLayoutManager);
        // Unlike the two text rows, this callback also updates the visible picture at once instead
        // of only saving the choice.
        final ImageShapeAdapter imageShapeAdapter = new ImageShapeAdapter(this, imageshapes);
        imageStyleRecycler.setAdapter(imageShapeAdapter);
        imageShapeAdapter.setCallback(new ItemCallback() {
            @Override
            public void onItemSelected(Object status, Object position, Object type, Object data) {

                int value = (int) position;
                // Saved before the read-back below, so the shape branch sees the new choice.
                PrefsHelper.putInt(ShowMyInfoActivity.this, "Selected_imageshapeposition", value);
                String label = (String) type;
                PrefsHelper.putString(ShowMyInfoActivity.this, "Selected_imageshapestyle", label);


                // This reads back the label just stored, so image_style matches label. The
                // branches compare against the exact strings in imageshapes. A label that matches
                // none of them leaves the image views as they were.
                String image_style = PrefsHelper.getString(ShowMyInfoActivity.this, "Selected_imageshapestyle", "Circular Shape");

                // Reads the cropped-image Uri saved by onActivityResult. The bitmap is decoded
                // again from that Uri on every shape change and is not cached.
                String absoluteImgPath = PrefsHelper.getString(ShowMyInfoActivity.this, "Selected_imageshapePath", "");
                if (absoluteImgPath != null) {
                    try {
                        // getBitmap opens the Uri through the ContentResolver. If it throws
                        // IOException, no view changes and the error is only logged.
                        Bitmap realImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(absoluteImgPath));


                        if (image_style.equals("Circular Shape")) {

                            circularImage.setVisibility(View.VISIBLE);
                            starImage.setVisibility(View.GONE);
                            roundedImage.setVisibility(View.GONE);
                            heartImage.setVisibility(View.GONE);
                            circularImage.setImageBitmap(realImage);


                        } else if (image_style.equals("Heart Shape")) {

                            circularImage.setVisibility(View.GONE);
                            starImage.setVisibility(View.GONE);
                            roundedImage.setVisibility(View.GONE);
                            heartImage.setVisibility(View.VISIBLE);
                            heartImage.setImageBitmap(realImage);

                        } else if (image_style.equals("Star Shape")) {

                            circularImage.setVisibility(View.GONE);
                            starImage.setVisibility(View.VISIBLE);
                            roundedImage.setVisibility(View.GONE);
                            heartImage.setVisibility(View.GONE);
                            starImage.setImageBitmap(realImage);


                        } else if (image_style.equals("Rounded Shape")) {

                            circularImage.setVisibility(View.GONE);
                            starImage.setVisibility(View.GONE);
                            roundedImage.setVisibility(View.VISIBLE);
                            heartImage.setVisibility(View.GONE);
                            roundedImage.setImageBitmap(realImage);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Redraws both toggle icons and the picture area from the saved flags. onCreate calls it, so
     * the screen shows whatever an earlier session saved. With the picture flag on, it reloads the
     * bitmap from the saved Uri and applies the saved shape, which defaults to Circular Shape.
     */
    public void refreshShowMyState() {
        if (PrefsHelper.getBoolean(this.getApplicationContext(), "Enable_showmyname", false)) {
            showMyNameIcon.setImageResource(R.drawable.ic_main_on);
        } else {
            showMyNameIcon.setImageResource(R.drawable.ic_main_off);
        }
        // Enable_showmyImage is written as true only in the crop-success branch of
        // onActivityResult, and as false only by the picture toggle.
        if (PrefsHelper.getBoolean(this.getApplicationContext(), "Enable_showmyImage", false)) {
            showMyImageIcon.setImageResource(R.drawable.ic_main_on);
            selectedImageLayout.setVisibility(View.VISIBLE);

            String image_style = PrefsHelper.getString(ShowMyInfoActivity.this, "Selected_imageshapestyle", "Circular Shape");

            String absoluteImgPath = PrefsHelper.getString(ShowMyInfoActivity.this, "Selected_imageshapePath", "");


            if (absoluteImgPath != null) {
                try {

                    // If decoding fails, the picture area is already VISIBLE but the shaped views
                    // keep whatever they showed before.
                    Bitmap realImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(absoluteImgPath));
                    if (image_style.equals("Circular Shape")) {
                        circularImage.setVisibility(View.VISIBLE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.GONE);
                        circularImage.setImageBitmap(realImage);

                    } else if (image_style.equals("Heart Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.VISIBLE);
                        heartImage.setImageBitmap(realImage);


                    } else if (image_style.equals("Star Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.VISIBLE);
                        roundedImage.setVisibility(View.GONE);
                        heartImage.setVisibility(View.GONE);
                        starImage.setImageBitmap(realImage);


                    } else if (image_style.equals("Rounded Shape")) {
                        circularImage.setVisibility(View.GONE);
                        starImage.setVisibility(View.GONE);
                        roundedImage.setVisibility(View.VISIBLE);
                        heartImage.setVisibility(View.GONE);
                        roundedImage.setImageBitmap(realImage);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Hides the whole picture area rather than each shaped view, so the shaped views keep
            // their own visibility for the next time it is shown.
            selectedImageLayout.setVisibility(View.GONE);
            showMyImageIcon.setImageResource(R.drawable.ic_main_off);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pick_image_request_code) {
            if (resultCode == RESULT_OK) {
                Uri imageUri;
                if (data != null) {
                    imageUri = data.getData();
                    File file = StorageHelper.getAppDirectory(this);
                    // The crop target is a fixed file named Crop in the app directory, so every
                    // crop writes to the same path and the saved Uri text stays the same from one
                    // crop to the next.
                    StringBuilder sb = new StringBuilder();
                    sb.append(file.getPath());
                    sb.append(File.separator);
                    sb.append("Crop");
                    // start(this) launches the crop screen for a result, and its answer comes back
                    // into this same method with UCrop.REQUEST_CROP.
                    applyCropOptions(UCrop.of(imageUri, Uri.fromFile(new File(sb.toString())))).start(this);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
        // This check runs on its own, not as an else of the pick branch, so the crop result can
        // arrive in a later call. The crop output Uri is stored as a string, and
        // the image-shape callback and refreshShowMyState read it back with Uri.parse.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The image flag goes on only with a cropped image, so a cancelled or failed crop
            // leaves it off.
            PrefsHelper.putBoolean(this.getApplicationContext(), "Enable_showmyImage", true);

            // The icon and the area are switched on before decoding, so they stay on even if the
            // bitmap below fails to load.
            showMyImageIcon.setImageResource(R.drawable.ic_main_on);
            selectedImageLayout.setVisibility(View.VISIBLE);

            // getOutput reads the destination Uri from the result intent. String.valueOf turns a
            // null Uri into the text "null" rather than throwing.
            Uri resultUri = UCrop.getOutput(data);
            PrefsHelper.putString(ShowMyInfoActivity.this, "Selected_imageshapePath", String.valueOf(resultUri));

            try {
                Bitmap realImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);


                // Uses the shape chosen earlier in the picker, or Circular Shape when none has
                // been chosen yet.
                String image_style = PrefsHelper.getString(ShowMyInfoActivity.this, "Selected_imageshapestyle", "Circular Shape");
                if (image_style.equals("Circular Shape")) {

                    circularImage.setVisibility(View.VISIBLE);
                    starImage.setVisibility(View.GONE);
                    roundedImage.setVisibility(View.GONE);
                    heartImage.setVisibility(View.GONE);
                    circularImage.setImageBitmap(realImage);

                } else if (image_style.equals("Heart Shape")) {

                    circularImage.setVisibility(View.GONE);
                    starImage.setVisibility(View.GONE);
                    roundedImage.setVisibility(View.GONE);
                    heartImage.setVisibility(View.VISIBLE);
                    heartImage.setImageBitmap(realImage);

                } else if (image_style.equals("Star Shape")) {

                    circularImage.setVisibility(View.GONE);
                    starImage.setVisibility(View.VISIBLE);
                    roundedImage.setVisibility(View.GONE);
                    heartImage.setVisibility(View.GONE);
                    starImage.setImageBitmap(realImage);

                } else if (image_style.equals("Rounded Shape")) {

                    circularImage.setVisibility(View.GONE);
                    starImage.setVisibility(View.GONE);
                    roundedImage.setVisibility(View.VISIBLE);
                    heartImage.setVisibility(View.GONE);
                    roundedImage.setImageBitmap(realImage);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "Crop failed: " + UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // All back handling goes to BackButtonAds. super.onBackPressed is not called here, so
        // closing the screen is up to that helper.
        BackButtonAds.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_my_info);
        // The static reference is set before the views are bound.
        instance = this;

        // refreshShowMyState, setupListeners and setupAdapters all use fields set by bindViews, so
        // these calls must stay in this order.
        bindViews();
        refreshShowMyState();
        setupListeners();
        setupAdapters();

        // An ad mode of exactly "1" after trimming chooses showAdForModeOne. A null config, a null
        // or blank mode, or any other value goes to showAdForOtherMode.
        if (AdManager.adConfig != null && AdManager.adConfig.getAdMode() != null && AdManager.adConfig.getAdMode().trim().length() > 0 && AdManager.adConfig.getAdMode().trim().equals("1"))
            AdManager.showAdForModeOne(ShowMyInfoActivity.this, false, false);
        else
            AdManager.showAdForOtherMode(ShowMyInfoActivity.this, false, false);

    }

    /**
     * Opens a flower-wheel colour dialog that starts at black. onColorSelected does nothing, so
     * moving the wheel or pressing cancel saves nothing, and only OK saves.
     */
    public void showColorPicker() {
        ColorDialogBuilder builder = ColorDialogBuilder.create(ShowMyInfoActivity.this);
        builder.setTitle("Choose color");
        builder.setInitialColor(getResources().getColor(R.color.black));
        builder.setEditBoxColor(getResources().getColor(R.color.editboxcolor));
        builder.setWheelType(WheelType.FLOWER);
        builder.setDensity(12);
        builder.setOnColorSelectedListener(new ColorSelectListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        });
        builder.setPositiveButton("ok", new ColorDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] integers) {
                // Saves the chosen fill and redraws the icon with a black ring. It also saves
                // black as the border colour, which replaces the lightformatetext default that
                // setupListeners uses until a colour is picked.
                PrefsHelper.putInt(ShowMyInfoActivity.this.getApplicationContext(), "MyNametextcolorValue", selectedColor);
                ShowMyInfoActivity.this.nameColorIcon.setBackground(ShowMyInfoActivity.createBorderDrawable(selectedColor, ShowMyInfoActivity.this.getResources().getColor(R.color.black)));
                PrefsHelper.putInt(ShowMyInfoActivity.this.getApplicationContext(), "bordercolor", ShowMyInfoActivity.this.getResources().getColor(R.color.black));
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    /**
     * Draws the name-colour icon from the saved values, defaulting to a white fill with a
     * lightformatetext ring. It then wires the name field, the back button, the colour row and
     * both toggles. The name field is not filled from the saved name here.
     */
    public void setupListeners()
    {
        int nameColor = PrefsHelper.getInt(getApplicationContext(), "MyNametextcolorValue", getResources().getColor(android.R.color.white));
        int borderColor = PrefsHelper.getInt(getApplicationContext(), "bordercolor", getResources().getColor(R.color.lightformatetext));
        nameColorIcon.setBackground(createBorderDrawable(nameColor, borderColor));
        nameEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke writes the whole current text, so the saved name always matches
                // the field, including an empty string after it is cleared.
                PrefsHelper.putString(ShowMyInfoActivity.this.getApplicationContext(), "showmy_editname", s.toString());

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShowMyInfoActivity.this.onBackPressed();
            }
        });
        nameColorLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                showColorPicker();
            }
        });


        showMyNameLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Turning the name off also clears the field. That setText fires onTextChanged
                // above, so an empty name is saved as well.
                if (PrefsHelper.getBoolean(ShowMyInfoActivity.this.getApplicationContext(), "Enable_showmyname", false))
                {
                    PrefsHelper.putBoolean(ShowMyInfoActivity.this.getApplicationContext(), "Enable_showmyname", false);
                    showMyNameIcon.setImageResource(R.drawable.ic_main_off);
                    nameEditText.setText("");
                } else {
                    PrefsHelper.putBoolean(ShowMyInfoActivity.this.getApplicationContext(), "Enable_showmyname", true);
                    showMyNameIcon.setImageResource(R.drawable.ic_main_on);
                }
            }
        });

        showMyImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning the image off only hides it and keeps the stored path. Turning it on
                // does not set the flag here. The flag is set in onActivityResult once the cropped
                // image arrives.
                if (PrefsHelper.getBoolean(ShowMyInfoActivity.this.getApplicationContext(), "Enable_showmyImage", false)) {
                    PrefsHelper.putBoolean(ShowMyInfoActivity.this.getApplicationContext(), "Enable_showmyImage", false);
                    showMyImageIcon.setImageResource(R.drawable.ic_main_off);
                    selectedImageLayout.setVisibility(View.GONE);
                } else {
                    // Opens the system image picker on external image content. The result comes
                    // back to onActivityResult.
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // startActivityOrForResult takes only the activity and the intent, so the
                    // request code and the result flag travel as extras on the intent.
                    intent.putExtra("onactivityresultcode", ShowMyInfoActivity.this.pick_image_request_code);
                    intent.putExtra("onactivityresult", true);
                    startActivityOrForResult(ShowMyInfoActivity.this, intent);
                }
            }
        });
    }
}
