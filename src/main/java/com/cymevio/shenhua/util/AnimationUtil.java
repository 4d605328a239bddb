package com.cymevio.shenhua.util;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations.
 */
public class AnimationUtil {

    /**
     * The tap feedback of a like button: the view grows to 1.5 times its size around its centre
     * and back, in 2 x 150 ms.
     */
    public static void animate(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }
}
