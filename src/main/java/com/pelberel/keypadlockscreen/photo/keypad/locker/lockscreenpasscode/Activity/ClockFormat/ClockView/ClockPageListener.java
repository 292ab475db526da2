/*
 * Gives a pager of clock-style cards a lifted, card-carousel look while the user swipes. The
 * constructor registers this object as the pager's page-change listener. On each scroll frame it
 * raises the elevation of the card coming into view and lowers the elevation of the card leaving.
 * When scaled mode is on, it also scales those two cards between 1.0 and 1.1. Cards, selection
 * markers, the page count and the base elevation all come from the ClockPageSource; the
 * transformer, selected and scroll-state callbacks are empty.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ClockPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private ClockPageSource pageSource;
    private ViewPager viewPager;
    /**
     * Offset from the last onPageScrolled call that passed the bounds check. It starts at 0, and a
     * smaller new offset is read as a scroll toward lower positions.
     */
    private float lastOffset;
    /**
     * Whether the centred card is enlarged; both setScaled and onPageScrolled read it.
     */
    private boolean scaled;

    public ClockPageListener(ViewPager viewPager, ClockPageSource source) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.pageSource = source;
    }

    /**
     * Animates only on a real change of state, so repeating the current value does nothing. Only
     * the card at the current item is animated, from 1.0 to 1.1 or back; other cards keep whatever
     * scale they had.
     */
    public void setScaled(boolean scaled) {
        if (this.scaled && !scaled) {
            FrameLayout frameLayout = pageSource.getCardView(viewPager.getCurrentItem());
            if (frameLayout != null) {
                ViewPropertyAnimator animate = frameLayout.animate();
                animate.scaleY(1);
                animate = frameLayout.animate();
                animate.scaleX(1);
            }
        } else if (!this.scaled && scaled) {
            FrameLayout frameLayout = pageSource.getCardView(viewPager.getCurrentItem());
            if (frameLayout != null) {
                ViewPropertyAnimator animate = frameLayout.animate();
                animate.scaleY(1.1f);
                animate = frameLayout.animate();
                animate.scaleX(1.1f);
            }
        }
        this.scaled = scaled;
    }

    /**
     * Makes the marker visible only at selectedPosition and hides all others with INVISIBLE, so
     * the layout keeps their space. Null markers, which belong to pages not yet built or already
     * destroyed, are skipped. A position outside the range hides every marker.
     */
    public void updateSelectionVisibility(int selectedPosition) {
        if (pageSource.getCount() > 0) {
            for (int i = 0; i < pageSource.getCount(); i++) {
                ImageView imageView = pageSource.getSelectionView(i);
                if (i == selectedPosition) {
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void transformPage(View view, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int nextPosition;
        float currentPositionOffset;
        int currentPosition;

        float baseElevation = pageSource.getBaseElevation();

        // Direction comes from comparing offsets. Example: position 2 with offset 0.7 after 0.8
        // means scrolling back, so current=3, next=2 and currentPositionOffset=0.3, which measures
        // how far the leaving card has gone.
        if (lastOffset > positionOffset) {
            // Scrolling back
            currentPosition = position + 1;
            nextPosition = position;
            currentPositionOffset = 1 - positionOffset;
        } else {
            // Scrolling forward
            nextPosition = position + 1;
            currentPosition = position;
            currentPositionOffset = positionOffset;
        }

        // Stops at the last page. With 5 pages, scrolling forward at position 4 gives next=5, so
        // nothing changes, and lastOffset is not updated either.
        if (nextPosition <= pageSource.getCount() - 1 && currentPosition <= pageSource.getCount() - 1) {

            CardView previousCardView = pageSource.getCardView(currentPosition);

            if (previousCardView != null) {
                if (scaled) {
                    // Scale the previous card view
                    float previousCardScale = (float) (1.0 + 0.1 * (1 - currentPositionOffset));
                    previousCardView.setScaleX(previousCardScale);
                    previousCardView.setScaleY(previousCardScale);
                }

                // Adjust elevation based on current offset
                previousCardView.setCardElevation(baseElevation * 7 * (1 - currentPositionOffset) + baseElevation);
            }

            CardView nextCardView = pageSource.getCardView(nextPosition);

            if (nextCardView != null) {
                if (scaled) {
                    // Scale the next card view
                    float realNextCardScale = (float) (1.0 + 0.1 * currentPositionOffset);
                    nextCardView.setScaleX(realNextCardScale);
                    nextCardView.setScaleY(realNextCardScale);
                }

                // Adjust elevation based on next card view's position
                nextCardView.setCardElevation(baseElevation + 7 * baseElevation * currentPositionOffset);
            }


            lastOffset = positionOffset;
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
