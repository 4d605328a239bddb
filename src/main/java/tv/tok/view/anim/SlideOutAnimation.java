/*
 * Slides a view out over an edge by animating translationY to one view-height. When the run was
 * not cancelled, finish hides it and puts it back at offset 0, ready to be shown again.
 */
package tv.tok.view.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Hides a view by sliding it out over an edge; at the end it is gone and back in place.
 */
public class SlideOutAnimation extends ViewAnimation {
    private final SlideDirection direction;

    private SlideOutAnimation(View view, SlideDirection direction, long duration, Interpolator interpolator, Long delay, Listener listener) {
        super(view, duration, interpolator, delay, listener);
        this.direction = direction;
    }

    public static ViewAnimation create(View view, SlideDirection direction, long duration, Interpolator interpolator, Long delay, Listener listener) {
        return new SlideOutAnimation(view, direction, duration, interpolator, delay, listener);
    }

    @Override
    protected void prepare(ViewPropertyAnimator animator) {
        int height = view.getHeight();
        // A height of 120 moves to +120 for BOTTOM and to -120 for TOP.
        animator.translationY(direction == SlideDirection.BOTTOM ? height : -height);
    }

    @Override
    protected void finish() {
        // Only reached when the run was not cancelled, as the base class decides.
        view.setVisibility(View.GONE);
        // Resetting after GONE leaves the view hidden and at offset 0, so a later plain show or
        // slide-in starts from its place.
        view.setTranslationY(0f);
    }
}
