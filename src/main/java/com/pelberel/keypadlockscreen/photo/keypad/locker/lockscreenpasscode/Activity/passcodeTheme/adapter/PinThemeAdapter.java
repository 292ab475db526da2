/*
 * Lists pin-theme thumbnails, given as drawable ids, and marks the chosen one with an overlay. The
 * first mark comes from the "PinThemeposition" preference, which defaults to 0. Each tap stores
 * the new index, triggers a full rebind so that only that row shows the overlay, and then reports
 * the index to the listener. The listener is called without a check, so setListener has to run
 * before the user can tap.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class PinThemeAdapter extends RecyclerView.Adapter<PinThemeAdapter.PinViewHolder> {
    /**
     * Current selected index; it is compared against each bound position.
     */
    int selectedPosition;
          int[] themeImages;
          private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;
          private Activity activity;

          public PinThemeAdapter(Activity activity, int[] images) {
              this.activity = activity;
              this.themeImages = images;
              // Read once at construction; this class never saves a new value.
              this.selectedPosition=PrefsHelper.getInt(activity,"PinThemeposition",0);
          }
          @Override
          public PinThemeAdapter.PinViewHolder onCreateViewHolder(
              ViewGroup parent, int viewType) {
              View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.pinthemelistitem, parent, false);
              return new PinThemeAdapter.PinViewHolder(view);
          }

          @Override
          public void onBindViewHolder(PinViewHolder holder, final int position) {
              holder.thumbImage.setImageResource(themeImages[position]);
              // The overlay is hidden explicitly on other rows so that reused holders do not keep
              // a stale overlay.
              if (selectedPosition == position) {
                  holder.selectionImage.setVisibility(View.VISIBLE);
              } else {
                  holder.selectionImage.setVisibility(View.GONE);
              }
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      selectedPosition = position;
                      // Updating every row is what moves the overlay from the old index to the new
                      // one.
                      notifyDataSetChanged();
                      // Only the second argument matters; the others are placeholders.
                      listener.onItemSelected(null, position, "", activity);
                  }
              });
          }

          @Override
          public int getItemCount() {
              return themeImages.length;
          }

          /**
           * Raw type assignment; the callback's object arguments are cast by the caller.
           */
          public  void setListener(ItemCallback mListener) {
        listener = mListener;
          }


          public class PinViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage,selectionImage;

        public PinViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb_pin);
            selectionImage = (ImageView) itemView.findViewById(R.id.img_Selection);
        }
    }
      }
