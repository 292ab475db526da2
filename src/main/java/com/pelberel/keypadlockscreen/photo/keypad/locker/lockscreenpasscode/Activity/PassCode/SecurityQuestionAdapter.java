/*
 * Lists security questions in a RecyclerView as radio-style rows, one row per array entry. The
 * selection starts from the saved position read in the constructor, and each bind draws the radio
 * mark by comparing its row with selectedPosition. A click updates that field, redraws all rows
 * and hands the position and question text to the callback set through setListener. The adapter
 * reads the saved position but does not write it back itself.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

public class SecurityQuestionAdapter extends RecyclerView.Adapter<SecurityQuestionAdapter.SecurityQuestionViewHolder> {
    private Activity activity;
    private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Row index currently marked. It starts at the stored preference, or 0 if none is saved; a
     * stored value outside the array simply marks no row.
     */
    private int selectedPosition;
    String[] questions;

    /**
     * Holds the four views of one row, looked up once when the row view is created.
     */
    public class SecurityQuestionViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView questionText;
        public ImageView radioIcon;
        public RelativeLayout rowLayout;

        public SecurityQuestionViewHolder(View view) {
            super(view);
            this.rowLayout = view.findViewById(R.id.rel_securityque);
            this.questionText = view.findViewById(R.id.text_securityque);
            this.radioIcon = view.findViewById(R.id.imgsecurityqueradio);
            this.divider = view.findViewById(R.id.lineview);
        }
    }

    public SecurityQuestionAdapter(Activity activity, String[] questions) {
        this.activity = activity;
        this.questions = questions;
        this.selectedPosition = PrefsHelper.getInt(activity, "Selected_securityquetionpos", 0);
    }

    @Override
    public SecurityQuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SecurityQuestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.securityquelistitems, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SecurityQuestionViewHolder securityQuestionViewHolder, final int position) {
        // Every bound row is compared with the same field, so at most one row gets the selected
        // icon.
        if (this.selectedPosition == position) {
            securityQuestionViewHolder.radioIcon.setImageResource(R.drawable.ic_radio_select);
        } else {
            securityQuestionViewHolder.radioIcon.setImageResource(R.drawable.ic_radio_unselect);
        }
        // No divider below the last item
        if (position == this.questions.length - 1) {
            securityQuestionViewHolder.divider.setVisibility(View.GONE);
        } else {
            securityQuestionViewHolder.divider.setVisibility(View.VISIBLE);
        }
        securityQuestionViewHolder.questionText.setText(this.questions[position]);
        securityQuestionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding every row moves the radio mark to the clicked row. The final position stays
                // correct because each bind sets a new listener.
                SecurityQuestionAdapter.this.selectedPosition = position;
                SecurityQuestionAdapter.this.notifyDataSetChanged();
                // The callback receives null for its list argument, then the clicked index, that
                // row's question text and the hosting activity; it runs after the redraw is
                // queued.
                SecurityQuestionAdapter.this.listener.onItemSelected(null, position, SecurityQuestionAdapter.this.questions[position], SecurityQuestionAdapter.this.activity);
            }
        });
    }

    /**
     * Takes the raw ItemCallback type. It must be called before any row is clicked, because the
     * click handler calls the listener directly.
     */
    public void setListener(ItemCallback itemCallback) {
        this.listener = itemCallback;
    }

    @Override
    public int getItemCount() {
        // The row count is the question array's length, so an empty array shows no rows and no
        // click can occur.
        return this.questions.length;
    }
}
