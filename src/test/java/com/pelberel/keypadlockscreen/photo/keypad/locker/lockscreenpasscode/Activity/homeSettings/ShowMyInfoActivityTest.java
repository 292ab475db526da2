/*
 * Exercises the two show-my-info options of ShowMyInfoActivity. The name option saves the typed
 * name, the size and style picked from two lists, and a colour from the colour dialog, each under
 * its own key. The photo option goes through the gallery pick, a real UCrop run and the crop
 * result, and stores the cropped file's Uri. The chosen shape decides which of the two image views
 * is visible. Each step feeds the activity the result of the step before, so the calls must run in
 * the order shown.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap compress, decode and the crop work on real pixels, which the
 * size checks on the saved file depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMyInfoActivityTest {

    /**
     * Idles first so the list is bound, then clicks the row view at the given adapter position.
     */
    private static void tapItem(ShowMyInfoActivity activity, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void nameItsColourSizeAndStyleAreSaved() {
        ShowMyInfoActivity activity = Robolectric.buildActivity(ShowMyInfoActivity.class).setup().get();
        // The first tap turns the name option on; a second tap turns it off again.
        activity.findViewById(R.id.rel_shaowmyname).performClick();
        ((EditText) activity.findViewById(R.id.edittext_nametext)).setText("Ann");
        // Position 2 in the size list stores the size text "20" and also its position 2, as the
        // assertions show.
        tapItem(activity, R.id.recycle_textsize, 2);
        // Position 3 in the style list stores "Bold".
        tapItem(activity, R.id.recycle_textstyle, 3);
        activity.findViewById(R.id.rel_mynametextcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText("#00FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's posted callbacks finish before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefsHelper.getBoolean(activity, "Enable_showmyname", false));
        assertEquals("Ann", PrefsHelper.getString(activity, "showmy_editname", null));
        assertEquals("20", PrefsHelper.getString(activity, "Selected_textsize", null));
        assertEquals(2, PrefsHelper.getInt(activity, "Selected_textsizeposition", 0));
        assertEquals("Bold", PrefsHelper.getString(activity, "Selected_textstyle", null));
        // "#00FF00" parses to 0xFF00FF00, which equals Color.GREEN.
        assertEquals(Color.GREEN, PrefsHelper.getInt(activity, "MyNametextcolorValue", 0));

        // Turning the name off clears the saved name.
        activity.findViewById(R.id.rel_shaowmyname).performClick();
        // Reading "" with a null fallback shows the key is overwritten with an empty string, not
        // removed.
        assertEquals("", PrefsHelper.getString(activity, "showmy_editname", null));
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndShownInTheChosenShape() throws Exception {
        ShowMyInfoActivity activity = Robolectric.buildActivity(ShowMyInfoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A 200 by 100 PNG in the cache directory; because it is not square, the crop has to
        // change its shape.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.rel_showmyimage).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The photo row opens the gallery picker on the external images content Uri.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Returning a file Uri as the pick result makes the activity start UCrop with that image.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        // A real UCropActivity is built from the activity's own request intent, so the crop
        // options the activity set are the ones applied here.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        // Clicking android.R.id.button1 in UCropActivity runs the crop and sets its result, which
        // is checked next.
        crop.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's own result intent is handed back to the activity, which stores the output and
        // enables the image option.
        shadow.receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(PrefsHelper.getBoolean(activity, "Enable_showmyImage", false));

        // The stored value is a Uri string; its path is the cropped file on disk.
        Uri cropped = Uri.parse(PrefsHelper.getString(activity, "Selected_imageshapePath", ""));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(cropped.getPath())) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The 200 by 100 source comes back 80 by 80, so the crop request fixes both a square ratio
        // and that output size.
        assertEquals(80, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // The circular view is the one shown after a crop, before any shape is picked.
        ImageView circular = activity.findViewById(R.id.img_circularshape);
        assertEquals(View.VISIBLE, circular.getVisibility());
        assertNotNull(circular.getDrawable());

        // Position 1 in the shape list is "Heart Shape"; picking it shows the heart view and hides
        // the circular one.
        tapItem(activity, R.id.recycle_imagestyle, 1);
        assertEquals("Heart Shape", PrefsHelper.getString(activity, "Selected_imageshapestyle", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_heartimageview).getVisibility());
        assertEquals(View.GONE, circular.getVisibility());
    }
}
