/*
 * Shows SoundItem names as single-choice rows with a radio icon and a divider, backed by a list
 * instead of an array. The selected row starts from the "Selected_sound" int preference, which
 * defaults to 0, so the first row is selected when nothing has been stored. A click moves the
 * selection, redraws all rows and hands the position and item name to the listener. Storing the
 * choice and any playback are left to that listener.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.SoundItem;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {

    private Activity context;
    private ArrayList<SoundItem> items;
    /**
     * A position in items, not the item's id; the listener decides what the index stands for.
     */
    private int selectedPosition;

    private ItemCallback<ArrayList<String>, Integer, String, Activity> selectionListener;

    public SoundListAdapter(Activity context, ArrayList<SoundItem> soundItems) {
        this.context = context;
        this.items = soundItems;
        selectedPosition = PrefsHelper.getInt(context,"Selected_sound",0);
    }

    @Override
    public void onBindViewHolder(SoundViewHolder soundViewHolder, final int position) {

        if (selectedPosition == position) {
            soundViewHolder.radioIcon.setImageResource(R.drawable.ic_radio_select);
        } else {
            soundViewHolder.radioIcon.setImageResource(R.drawable.ic_radio_unselect);
        }

        // Only the final row hides its divider; with 5 items, only position 4 does.
        if(position == (items.size() - 1)) {
            soundViewHolder.divider.setVisibility(View.GONE);
        } else {
            soundViewHolder.divider.setVisibility(View.VISIBLE);
        }
        soundViewHolder.nameText.setText(items.get(position).getName());

        // The row state and redraw are updated before the callback runs. The listener is called
        // without a null check, so setSelectionListener has to be called before the list can be
        // clicked.
        soundViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();

                selectionListener.onItemSelected(null, position, items.get(position).getName(), context);

            }
        });

    }

    @Override
    public SoundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sounditems, viewGroup, false);

        return new SoundViewHolder(view);
    }

    public void setSelectionListener(ItemCallback<ArrayList<String>, Integer, String, Activity> listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the layout is inflated, so each bind only sets text,
     * icon and visibility.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameText;
        public ImageView radioIcon;
        public View divider;

        public SoundViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.rel_screensleep_15sec);
            nameText = v.findViewById(R.id.text_soundname);
            radioIcon = v.findViewById(R.id.img_sound_radio);
            divider = v.findViewById(R.id.lineview);
        }
    }
}
