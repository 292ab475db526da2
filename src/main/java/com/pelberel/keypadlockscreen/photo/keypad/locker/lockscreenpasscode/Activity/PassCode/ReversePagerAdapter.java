/*
 * Supplies a ViewPager with three image pages, each an inflated custom_layout whose image view
 * shows one fixed drawable. The view created for a page is itself the key object the pager stores,
 * and both the identity check and the removal rely on that.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

public class ReversePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Page order follows this array, and its length is the page count, so adding a drawable here
     * adds a page.
     */
    private Integer[] images = new Integer[]{Integer.valueOf(R.drawable.ic_reverse_lock), Integer.valueOf(R.drawable.ic_reverse_pin_and_time), Integer.valueOf(R.drawable.ic_reverse_pattern)};

    public ReversePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // Inflated with a null parent, then added by hand at index 0 of the pager.
        View inflate = this.inflater.inflate(R.layout.custom_layout, null);
        ((ImageView) inflate.findViewById(R.id.imageView)).setImageResource(this.images[position]);
        ((ViewPager) viewGroup).addView(inflate, 0);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View) object);
    }
}
