/*
 * One static helper that plays a short scale animation on a view; nothing is kept between calls.
 */
package com.mx.talbetia.lord.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Effects for the screens' buttons.
 */
public class ServiceDialog {
    /** Shrinks the view to scale about its centre and back again. */
    public static void ButtonClickZoomInAnimation(View view, float scale) {
        // A scale above 1 makes the view grow instead of shrink.
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 100 ms each way: one REVERSE repeat plays the change backwards, so the effect lasts 200
        // ms and ends at full size.
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
