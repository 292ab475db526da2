/*
 * A recycler adapter that shows a JSONArray of app entries as grid cells. Each cell shows the
 * "app_name" text, an icon loaded with Glide, and an endless fade animation. The icon URL is built
 * from the stored "BASE_URL" preference, the half_url string and "app_icon". Tapping a cell passes
 * its "app_id" to AppConstants.rateApp. Callers replace the whole array through setItems, which
 * redraws every cell.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradingAppAdapter extends RecyclerView.Adapter<TradingAppAdapter.AppViewHolder> {

    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * The array starts empty, so getItemCount is 0 before setItems. setItems may set it to null,
     * which getItemCount also treats as 0.
     */
    private JSONArray items = new JSONArray();

    public TradingAppAdapter(Activity activity) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Fades alpha from 0.2 to 1.0 over one second after a 100 ms delay, then reverses without end,
     * so the icon keeps pulsing until its animation is replaced or cleared.
     */
    private void animateView(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(1000); // manage the time of the blink with this parameter
        anim.setStartOffset(100);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Any failure, such as an element that is not a JSONObject, is logged without detail and
        // leaves the recycled row showing its previous content.
        try {
            final JSONObject app = (JSONObject) this.items.get(position);
            if (app != null) {
                holder.title.setText(app.optString("app_name"));
                // The selected state is what lets a TextView with marquee ellipsizing scroll a
                // long name.
                holder.title.setSelected(true);
                // optString gives "" for a missing key, so an entry without "app_icon" loads just
                // the base URL followed by half_url.
                Glide.with(activity).load(AdManager.getStringPref(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + app.optString("app_icon")).centerCrop().into(holder.icon);
                animateView(holder.icon);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.rateApp(activity, app.optString("app_id"));
                    }
                });
            }
        } catch (Exception e) {
            Log.e("TradingAppAdapter", "onBindViewHolder: ");
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trading_grid_row, parent, false));
    }

    public void setItems(JSONArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView hint;
        RelativeLayout container;
        LinearLayout rowBackground;

        AppViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgAppLogo);
            title = (TextView) view.findViewById(R.id.txtAppTitle);
            container = (RelativeLayout) view.findViewById(R.id.main);
            rowBackground = (LinearLayout) view.findViewById(R.id.rowbg);
            hint = (TextView) view.findViewById(R.id.txtadhint);
        }
    }
}
