package tv.tok.view.anim;

/**
 * The edge a sliding view comes from or goes to.
 */
public enum SlideDirection {
    TOP,
    BOTTOM
}
