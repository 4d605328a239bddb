/*
 * Fades a view in: prepare makes it fully transparent and visible, then the shared ViewAnimation
 * runner animates alpha to 1. The first factory leaves duration and delay null, so the 200 ms
 * default applies with no delay.
 */
package tv.tok.view.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Shows a view by fading it in from transparent.
 */
public class FadeInAnimation extends ViewAnimation {
    private FadeInAnimation(View view, Long duration, Interpolator interpolator, Long delay, Listener listener) {
        super(view, duration, interpolator, delay, listener);
    }

    public static ViewAnimation create(View view, Interpolator interpolator, Listener listener) {
        return new FadeInAnimation(view, null, interpolator, null, listener);
    }

    public static ViewAnimation create(View view, long duration, Interpolator interpolator, Long delay, Listener listener) {
        return new FadeInAnimation(view, duration, interpolator, delay, listener);
    }

    @Override
    protected void prepare(ViewPropertyAnimator animator) {
        // Alpha goes to 0 before the view becomes visible, so no opaque frame shows before the
        // fade starts.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        animator.alpha(1f);
    }
}
