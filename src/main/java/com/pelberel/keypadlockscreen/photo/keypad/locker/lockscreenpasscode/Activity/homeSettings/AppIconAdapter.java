/*
 * Shows AppIcon entries as rows with an icon, a name and a selection mark, and keeps one row
 * selected. The selected index starts from the stored "Selected_appiconposition" value, with 0 as
 * the default. A tap moves the selection, rebinds every row so only the new one shows the mark,
 * then hands the tapped index and name to the callback given through setCallback.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppIcon;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder> {

    private Activity activity;
    ArrayList<AppIcon> apps;
    /**
     * Index of the marked row; a stored index outside the list leaves no row marked, because no
     * bound position ever equals it.
     */
    private int selectedPosition;
    private  ItemCallback<ArrayList<String>, Integer, String, Activity> callback;
    public class AppIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectionMark;
        public TextView label;

        public AppIconViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.img_appicon);
            selectionMark = (ImageView) view.findViewById(R.id.img_Selection);
            label = (TextView) view.findViewById(R.id.text_app);
        }
    }


    public AppIconAdapter(Activity activity, ArrayList<AppIcon> appsList) {
        this.activity = activity;
        this.apps = appsList;
        // The key is only read in this class, so the starting selection changes only when other
        // code saves a new value under it.
        selectedPosition=PrefsHelper.getInt(AppIconAdapter.this.activity,"Selected_appiconposition",0);
    }

    @Override
    public AppIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appiconitems, parent, false);

        return new AppIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppIconViewHolder holder, final int position) {
        // Both branches are needed because a recycled row keeps the visibility its previous bind
        // gave it.
        if(selectedPosition==position){
            holder.selectionMark.setVisibility(View.VISIBLE);
        }else {
            holder.selectionMark.setVisibility(View.GONE);
        }
        holder.label.setText(apps.get(position).getName());
        holder.icon.setImageResource(apps.get(position).getIconResId());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // Rebinding every row is what hides the mark on the previously selected row, whose
                // index is not kept anywhere else.
                notifyDataSetChanged();
                // The callback is called without a null check, so setCallback must run before any
                // row can be tapped; the list argument is always null here.
                callback.onItemSelected(null,position,apps.get(position).getName(),activity);
            }
        });
    }
    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
