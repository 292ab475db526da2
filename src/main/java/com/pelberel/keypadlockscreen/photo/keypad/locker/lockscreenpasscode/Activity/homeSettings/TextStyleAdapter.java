/*
 * Presents text style names as selectable labels, with the chosen one drawn in white on the filled
 * background and the others on the unselected background in lighter text. Which label starts
 * selected is read from "Selected_textstyleposition", defaulting to 0. A tap updates the
 * selection, refreshes the whole list and sends the index and style name to the callback
 * registered with setCallback.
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

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleViewHolder> {

    private Activity activity;
    String[] textStyles;
    /**
     * Selected index; for example, a stored 1 highlights the second style, and an index past the
     * array's end highlights nothing.
     */
    private int selectedPosition;
    private  ItemCallback<ArrayList<String>, Integer, String, Activity> callback;

    public class TextStyleViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout background;
        public TextView label;

        public TextStyleViewHolder(View view) {
            super(view);
            background = (FrameLayout) view.findViewById(R.id.textstyle_bg);
            label = (TextView) view.findViewById(R.id.text_style);
        }
    }


    public TextStyleAdapter(Activity activity, String[] textstyles) {
        this.activity = activity;
        this.textStyles = textstyles;
        selectedPosition=PrefsHelper.getInt(TextStyleAdapter.this.activity,"Selected_textstyleposition",0);
    }

    @Override
    public TextStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textstyleitem, parent, false);

        return new TextStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextStyleViewHolder holder, final int position) {
        // Both branches restyle the row because recycled views keep their last colour and
        // background.
        if(selectedPosition==position){
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button);
        }else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.lightformatetext));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button_unselected);
        }
        holder.label.setText(textStyles[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // Refreshing every row is how the previously highlighted label loses its
                // highlight.
                notifyDataSetChanged();
                // Called with no null check, so setCallback must come before any tap; the list
                // argument is always null.
                callback.onItemSelected(null,position,textStyles[position],activity);
            }
        });
    }
    /**
     * Takes a raw ItemCallback, which is assigned unchecked to the typed field.
     */
    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return textStyles.length;
    }

}
