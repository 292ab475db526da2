/*
 * Shows a grid of built-in wallpaper drawables and marks one row as selected. The constructor
 * reads shared preferences to pick the starting mark. onBindViewHolder draws each drawable and
 * shows the selection image only on the marked row. A tap moves the mark, rebinds every row and
 * reports the position to the ItemCallback given to setItemCallback, which must be set before the
 * first tap because the click handler calls the listener directly.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

/**
 * AlbumAdapter is a simple {@link RecyclerView.Adapter} implementation used to list the
 * built-in wallpaper drawables.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Drawable resource ids, one per row; the array length is the item count.
     */
    int[] wallpapers;
    /**
     * Index of the marked row; -1 matches no position, so no row shows the selection image.
     */
    int selectedPosition;
    private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;


    public AlbumAdapter(Activity activity, int[] wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
        // If the current wallpaper is not a built-in drawable, nothing is marked (-1). Otherwise
        // the saved "wallpaperPosition" is marked, the first drawable (0) when none is saved.
        if (PrefsHelper.getBoolean(activity, "isWallpaperNotDrawable", false)) {
            selectedPosition = -1;
        } else {
            selectedPosition = PrefsHelper.getInt(activity, "wallpaperPosition", 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperitems, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.thumb.setImageResource(wallpapers[position]);
        if (selectedPosition == position) {
            holder.selection.setVisibility(View.VISIBLE);
        } else {
            holder.selection.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds all rows, which hides the old mark and shows the
                // new one. The callback gets an empty path because the row is identified by
                // position alone, e.g. a tap on the third drawable reports 2.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemSelected(null, position, "", activity);
            }
        });
    }

    /**
     * Get the size of dataset
     *
     */
    @Override
    public int getItemCount() {
        return wallpapers.length;
    }

    public void setItemCallback(ItemCallback listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumb, selection;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb_wllper);
            selection = itemView.findViewById(R.id.img_Selection);
        }
    }
}
