/*
 * Shows an array of names as single-choice rows in a RecyclerView, each with a radio icon and a
 * divider line. The chosen row is read from the "Selected_security" int preference when the
 * adapter is built. A click marks the new row, redraws every row and passes the position, name and
 * activity to the listener set through setSelectionListener. The adapter never writes the
 * preference itself, so that listener is where a new choice has to be saved.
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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

public class SecurityListAdapter extends RecyclerView.Adapter<SecurityListAdapter.SecurityViewHolder> {

    private Activity context;
    String[] names;
    /**
     * Index of the row drawn with the selected radio icon. The default of -1 matches no position,
     * so no row looks selected until a choice has been stored.
     */
    private int selectedPosition;

    private ItemCallback<ArrayList<String>, Integer, String, Activity> selectionListener;

    public SecurityListAdapter(Activity context, String[] names) {
        this.context = context;

        this.names = names;
        selectedPosition = PrefsHelper.getInt(context,"Selected_security",-1);

    }

    @Override
    public void onBindViewHolder(SecurityViewHolder holder, final int position) {

        // Only the last row hides its divider, so no line trails under the list; with 4 names,
        // only position 3 gets GONE.
        if(position == (names.length - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {
            holder.radioIcon.setImageResource(R.drawable.ic_radio_select);
        } else {
            holder.radioIcon.setImageResource(R.drawable.ic_radio_unselect);
        }

        holder.nameText.setText(names[position]);

        // The listener captures the position of this bind. notifyDataSetChanged rebinds every row,
        // so each holder gets a fresh listener with its current position. onItemSelected is called
        // without a null check, so setSelectionListener must run before any row can be clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();

                selectionListener.onItemSelected(null, position, names[position], context);

            }
        });

    }

    @Override
    public SecurityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.securityitem, viewGroup, false);

        return new SecurityViewHolder(view);
    }

    public void setSelectionListener(ItemCallback<ArrayList<String>, Integer, String, Activity> listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class SecurityViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public TextView nameText;
        public ImageView radioIcon;
        public View divider;

        public SecurityViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.rel_screensleep_15sec);
            nameText = v.findViewById(R.id.text_securitytype);
            radioIcon = v.findViewById(R.id.img_security_radio);
            divider = v.findViewById(R.id.lineview);
        }
    }
}
