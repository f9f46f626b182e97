package com.talnerel.xlsy.utils.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical ticker: shows one of its views at a time and moves the next one up from below every
 * three seconds.
 */
public class EasyLayoutScroll extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public EasyLayoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setEasyViews(List<View> views) {
        for (View view : views) {
            addView(view);
        }
    }

    public void removeAllView() {
        stopFlipping();
        removeAllViews();
    }

    /** Starts moving when there is more than one view to show. */
    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopScroll() {
        stopFlipping();
    }
}
