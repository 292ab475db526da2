/*
 * Lists shape names as tappable labels and shows one as selected, with white text on the filled
 * background, while the other labels get the unselected background and lighter text. The selection
 * starts from the stored "Selected_imageshapeposition" value, defaulting to 0. A tap moves the
 * selection, redraws all rows and reports the index and shape name to the callback set through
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

public class ImageShapeAdapter extends RecyclerView.Adapter<ImageShapeAdapter.ImageShapeViewHolder> {

    private Activity activity;
    String[] shapes;
    /**
     * Starts at the stored index: with three shapes, a stored 2 highlights the third label and a
     * stored 5 highlights none.
     */
    private int selectedPosition;
    private  ItemCallback<ArrayList<String>, Integer, String, Activity> callback;
    public class ImageShapeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout background;
        public TextView label;

        public ImageShapeViewHolder(View view) {
            super(view);
            background = (FrameLayout) view.findViewById(R.id.imagestyle_bg);
            label = (TextView) view.findViewById(R.id.text_shape);
        }
    }


    public ImageShapeAdapter(Activity activity, String[] shapes) {
        this.activity = activity;
        this.shapes = shapes;
        selectedPosition=PrefsHelper.getInt(ImageShapeAdapter.this.activity,"Selected_imageshapeposition",0);
    }

    @Override
    public ImageShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.imageshapeitem, parent, false);

        return new ImageShapeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageShapeViewHolder holder, final int position) {
        // Colour and background are set in both branches because a recycled view otherwise keeps
        // the look of the row it last showed.
        if(selectedPosition==position){
            holder.label.setTextColor(activity.getResources().getColor(R.color.white));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button  );
        }else {
            holder.label.setTextColor(activity.getResources().getColor(R.color.lightformatetext));
            holder.background.setBackgroundResource(R.drawable.rounded_rectangle_button_unselected);
        }
        holder.label.setText(shapes[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                // A full rebind resets the previously highlighted label, since its old index is
                // overwritten by the line above.
                notifyDataSetChanged();
                // No null check guards the callback, so setCallback has to be called before the
                // list can be tapped; the first argument is always null.
                callback.onItemSelected(null,position,shapes[position],activity);
            }
        });
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return shapes.length;
    }

}
