/*
 * Lists media files in a grid, loading each file's path into its thumbnail with Glide and a full
 * disk cache. A row shows the selection image when its path equals the saved "wallpaper_path"
 * preference or when it is the last tapped row, so two rows can be marked at once. A tap stores
 * the position, rebinds all rows and passes the file path to the ItemCallback set through
 * setItemCallback, which must be set before any tap.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.InsideMediaFIles;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.callback.ItemCallback;

import java.util.ArrayList;

/**
 * MediaAdapter is a simple {@link RecyclerView.Adapter} implementation used to list media files
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<InsideMediaFIles> items;
    private ItemCallback<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Last tapped row; -1 until the first tap, so at first only the saved path can mark a row.
     */
    private int selectedPosition = -1;

    public MediaAdapter(Activity activity, ArrayList<InsideMediaFIles> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public MediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaperitems, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        com.bumptech.glide.Glide.with(activity).load(items.get(position).getPath()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.thumb);

        if (PrefsHelper.getString(activity, "wallpaper_path", "").equals(items.get(position).getPath())) {
            holder.selection.setVisibility(View.VISIBLE);
        } else if (selectedPosition == position) {
            holder.selection.setVisibility(View.VISIBLE);
        } else {
            holder.selection.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                // The listener is given the tapped item's own path, which GalleryFragment saves as
                // the wallpaper path.
                listener.onItemSelected(null, position, items.get(position).getPath(), activity);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns the media file's id as the stable id. GalleryFragment turns stable ids on, so
        // each id must be unique within the list.
        return items.get(position).getId();
    }

    /**
     * Get the size of dataset
     *
     */
    @Override
    public int getItemCount() {
        return items.size();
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
