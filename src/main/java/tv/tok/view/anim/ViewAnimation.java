/*
 * Base for one-shot view animations built on the view's ViewPropertyAnimator. start sets timing,
 * lets the subclass set start state and target, and then listens. On end it runs finish only if no
 * cancel was seen, then tells the optional listener and reports whether it was cancelled.
 */
package tv.tok.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * One view animation, started and cancelled as a whole; its listener hears the end, and whether it was cancelled.
 */
public abstract class ViewAnimation {
    public interface Listener {
        void onAnimationEnd(ViewAnimation animation, boolean cancelled);
    }

    /**
     * In milliseconds; used when a subclass passes a null duration.
     */
    private static final long DEFAULT_DURATION = 200;

    protected final View view;
    private final long duration;
    private final Interpolator interpolator;
    private final Long delay;
    private final Listener listener;
    /**
     * Set by the animator callback and read when it ends; it is never reset.
     */
    private boolean cancelled;

    protected ViewAnimation(View view, Long duration, Interpolator interpolator, Long delay, Listener listener) {
        this.view = view;
        this.duration = duration != null ? duration : DEFAULT_DURATION;
        this.interpolator = interpolator;
        this.delay = delay;
        this.listener = listener;
    }

    /** Sets the start state and the target of the animator. */
    protected abstract void prepare(ViewPropertyAnimator animator);

    /** Final state when the animation ran to its end. */
    protected void finish() {
    }

    public void start() {
        // view.animate() returns the view's own animator, so timing and the listener set here
        // apply to whatever runs on that view next.
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (delay != null) {
            animator.setStartDelay(delay);
        }
        // Called after timing is set and before the listener is attached, so the start state is in
        // place when the run begins.
        prepare(animator);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls cancel before end on a cancelled animator, so the flag is already
                // set when onAnimationEnd reads it.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled run keeps the view where it stopped and skips finish.
                if (!cancelled) {
                    finish();
                }
                if (listener != null) {
                    listener.onAnimationEnd(ViewAnimation.this, cancelled);
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        // Cancels whatever the view's animator is running, which reaches this object's listener
        // only if it is still attached.
        view.animate().cancel();
    }
}
