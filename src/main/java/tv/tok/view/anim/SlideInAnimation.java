/*
 * Slides a view in: prepare places it one view-height beyond the chosen edge and makes it visible,
 * then the shared runner animates translationY back to 0. Duration is required here, so there is
 * no default.
 */
package tv.tok.view.anim;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Shows a view by sliding it in from an edge of its own height.
 */
public class SlideInAnimation extends ViewAnimation {
    private final SlideDirection direction;

    private SlideInAnimation(View view, SlideDirection direction, long duration, Interpolator interpolator, Long delay, Listener listener) {
        super(view, duration, interpolator, delay, listener);
        this.direction = direction;
    }

    public static ViewAnimation create(View view, SlideDirection direction, long duration, Interpolator interpolator, Long delay, Listener listener) {
        return new SlideInAnimation(view, direction, duration, interpolator, delay, listener);
    }

    @Override
    protected void prepare(ViewPropertyAnimator animator) {
        view.setVisibility(View.VISIBLE);
        // Height is read when the animation starts; a view not yet laid out has height 0 and just
        // appears in place.
        int height = view.getHeight();
        // For a height of 120, BOTTOM starts at +120 (below) and TOP at -120 (above).
        view.setTranslationY(direction == SlideDirection.BOTTOM ? height : -height);
        animator.translationY(0f);
    }
}
