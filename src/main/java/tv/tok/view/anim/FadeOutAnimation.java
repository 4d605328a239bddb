package tv.tok.view.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Hides a view by fading it out; at the end it is gone (and opaque again for its next showing).
 */
public class FadeOutAnimation extends ViewAnimation {
    private FadeOutAnimation(View view, Long duration, Interpolator interpolator, Long delay, Listener listener) {
        super(view, duration, interpolator, delay, listener);
    }

    public static ViewAnimation create(View view, Interpolator interpolator, Listener listener) {
        return new FadeOutAnimation(view, null, interpolator, null, listener);
    }

    public static ViewAnimation create(View view, long duration, Interpolator interpolator, Long delay, Listener listener) {
        return new FadeOutAnimation(view, duration, interpolator, delay, listener);
    }

    @Override
    protected void prepare(ViewPropertyAnimator animator) {
        animator.alpha(0f);
    }

    @Override
    protected void finish() {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
    }
}
