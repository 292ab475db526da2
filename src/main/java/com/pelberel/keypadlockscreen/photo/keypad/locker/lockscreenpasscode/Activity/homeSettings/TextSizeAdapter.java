/*
 * Shows text size names as labels in a list, drawing the selected one with white text on the
 * filled background and the rest with the unselected background and lighter text. The starting
 * selection is read from "Selected_textsizeposition", defaulting to 0. Tapping a label makes it
 * the selection, rebinds every row and passes the index and label text to the callback from
 * setCallback.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

public class TextSizeAdapter extends RecyclerView.Adapter<TextSizeAdapter.TextSizeViewHolder> {

    private Activity activity;
    String[] textSizes;
    /**
     * Current highlighted index; if the stored value is at least the array length, no label is
     * highlighted until the user taps one.
     */
    private int selectedPosition;
    private  ItemCallback<ArrayList<String>, Integer, String, Activity> callback;


    public class TextSizeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout background;
        public TextView label;

        public TextSizeViewHolder(View view) {
            super(view);
            background = (FrameLayout) view.findViewById(R.id.textsize_bg);
            label = (TextView) view.findViewById(R.id.text_size);
        }
    }


    public TextSizeAdapter(Activity activity, String[] textsize) {
        this.activity = activity;
        this.textSizes = textsize;
        // Only read here; this adapter never stores the index back, so saving the choice is left
        // to the callback's owner.
        selectedPosition=PrefsHelper.getInt(TextSizeAdapter.this.activity,"Selected_textsizeposition",0);
    }

    @Override
    public TextSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textsizeitem, parent, false);

        return new TextSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextSizeViewHolder holder, final int position) {
        // Each bind sets both colour and background, as recycled views would otherwise carry over
        // the styling of another position.
        if(selectedPosition==position){
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button);
        }else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.lightformatetext));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button_unselected);
        }
        holder.label.setText(textSizes[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // Rebinding all rows un-highlights the old label without tracking its index.
                notifyDataSetChanged();
                // The callback is used unchecked, so it must be set before the first tap; null is
                // always passed as the list.
                callback.onItemSelected(null,position,textSizes[position],activity);
            }
        });
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return textSizes.length;
    }


}
