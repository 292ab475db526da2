/*
 * Shows pattern-theme thumbnails from an array of drawable ids as a list, with a selection overlay
 * on one row at a time. The starting selection is the "PatternThemeposition" preference, which
 * defaults to 0. A tap moves the selection, rebinds every row and passes the tapped index to the
 * callback given through setListener. The click handler calls that callback without a null check,
 * so setListener must be called before any tap.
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

public class PatternThemeAdapter extends RecyclerView.Adapter<PatternThemeAdapter.PatternViewHolder> {
    /**
     * Index of the row whose overlay is visible; no more than one row matches it at a time.
     */
    int selectedPosition;
          int[] themeImages;
          private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;
          private Activity activity;

          public PatternThemeAdapter(Activity activity, int[] images) {
              this.activity = activity;
              this.themeImages = images;
              // The saved index is read only here, and the adapter never writes it back, so
              // storing a tap is left to the listener.
              this.selectedPosition=PrefsHelper.getInt(activity, "PatternThemeposition", 0);
          }
          @Override
          public PatternThemeAdapter.PatternViewHolder onCreateViewHolder(
              ViewGroup parent, int viewType) {
              View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.pinthemelistitem, parent, false);
              return new PatternThemeAdapter.PatternViewHolder(view);
          }

          @Override
          public void onBindViewHolder(PatternViewHolder holder, final int position) {
              holder.thumbImage.setImageResource(themeImages[position]);
              // Both branches are needed because recycled holders keep the visibility from their
              // previous bind.
              if (selectedPosition == position) {
                  holder.selectionImage.setVisibility(View.VISIBLE);
              } else {
                  holder.selectionImage.setVisibility(View.GONE);
              }
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      selectedPosition = position;
                      // Rebinding all rows clears the old overlay and shows the new one. For
                      // example, with 2 selected, tapping 4 sets the index to 4, and the rebind
                      // hides row 2's overlay.
                      notifyDataSetChanged();
                      // Only the position carries data; the list is null and the name is empty.
                      listener.onItemSelected(null, position, "", activity);
                  }
              });
          }

          @Override
          public int getItemCount() {
              return themeImages.length;
          }

          /**
           * Takes a raw ItemCallback and stores it unchecked in the typed field.
           */
          public  void setListener(ItemCallback mListener) {
        listener = mListener;
          }


          public class PatternViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage,selectionImage;

        public PatternViewHolder(View itemView) {
            super(itemView);
            // These ids come from the same item layout that the pin adapter inflates.
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb_pin);
            selectionImage = (ImageView) itemView.findViewById(R.id.img_Selection);
        }
    }
      }
