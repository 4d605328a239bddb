/*
 * Shows a ring of sound icons as a perspective carousel that the user drags, flings or taps to
 * pick and play a sound. The outer view measures a content group that always reports a fixed 500
 * by 190 size. It scales that group to the available width with a static transformation and
 * divides touch coordinates by the same factor before forwarding them. The content rebuilds its
 * children on each layout from currentIndex and a residual rotation angle; scroll gestures, a
 * fling animator and a snap animator all change these through one rotate method. When a snap
 * settles on a node, the selected sound is highlighted and reported to the listener, and a tap on
 * that node plays it.
 */
package tv.tok.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.tok.R;
import tv.tok.advertising.AdvertisingLogger;
import tv.tok.conference.ConferenceManager;
import tv.tok.onboarding.ActionLogger;
import tv.tok.onboarding.HighlightView;
import tv.tok.onboarding.OnboardingManager;
import tv.tok.components.ServiceInitializer;
import tv.tok.audio.SoundPlayer;
import tv.tok.util.ColorResolver;
import tv.tok.xmpp.logadvertising.LogAdvertisingEvent;

/**
 * Carousel of sound icons.
 */
public class Carousel extends ViewGroup {
    /**
     * Carousel listener.
     */
    public interface CarouselListener {
        /**
         * carousel center photo tapped.
         */
        void onCenterTap();

        /**
         * a new sound has been selected by the carousel.
         * @param item sound item
         */
        void onSoundSelected(ServiceInitializer.SoundItem item);

        /**
         * the user begins interacting with the carousel.
         */
        void onTouchStart();

        /**
         * a sound has been played.
         * @param item sound item
         */
        void onSoundPlay(ServiceInitializer.SoundItem item);
    }

    /**
     * May stay null; every call site in this class checks for null before notifying.
     */
    private CarouselListener listener = null;
    /**
     * Ratio of this view's measured width to the content's fixed width; onMeasure sets it, and
     * both the drawing transform and the touch mapping read it, so drawn positions and touch
     * positions stay in step.
     */
    private float scale;
    private CarouselContent content;

    /**
     * Constructor.
     *
     * @param context context
     */
    public Carousel(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param attrs attrs
     */
    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle def style
     */
    public Carousel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Without this flag getChildStaticTransformation is never consulted and the content would
        // draw unscaled.
        setStaticTransformationsEnabled(true);
        setClipChildren(false);
        content = new CarouselContent(context);
        addView(content);
    }

    /**
     * Sets the listener.
     * @param listener listener
     */
    public void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        content.measure(widthMeasureSpec, heightMeasureSpec);

        // The content ignores the specs and reports 500 by 190, so the scale is the given width
        // over 500; for a width of 1000 the scale is 2 and the height becomes round(190 × 2) =
        // 380.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        scale = (float) width / content.getMeasuredWidth();

        int height = Math.round(content.getMeasuredHeight() * scale);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content is laid out at its unscaled size; the enlargement comes only from the static
        // transformation, so the content's own coordinates stay in the 500 by 190 space.
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        content.layout(0, 0, width, height);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Scales the single child from its top-left corner by the factor computed in onMeasure.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        t.getMatrix().setScale(scale, scale);
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Maps touch coordinates back into the content's unscaled space; with scale 2 a touch at
        // (400, 200) reaches the content as (200, 100). The event object is changed in place.
        Matrix matrix = new Matrix();
        matrix.setScale(1.0f / scale, 1.0f / scale);
        event.transform(matrix);
        content.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this view's onTouchEvent rather than to the content
        // directly, so the content only ever sees events after the coordinate mapping.
        if (listener != null) {
            listener.onTouchStart();
        }
        return true;
    }

    /**
     * Returns the currently selected sound.
     * @return selected sound, or null if none
     */
    public ServiceInitializer.SoundItem getCurrentSound() {
        // Null when no sounds have been loaded.
        return content.getSelectedSound();
    }

    /**
     * resume state.
     */
    public void resume() {
        content.resume();
    }

    /**
     * pause state.
     */
    public void pause() {
        content.pause();
    }

    /**
     * the content view, scaled as a whole by the enclosing carousel.
     */
    private class CarouselContent extends ViewGroup implements GestureDetector.OnGestureListener,
                                                               ServiceInitializer.SoundCatalogListener {
        /**
         * One view per catalog sound, in catalog order; it starts empty and is replaced as a whole
         * by setSounds.
         */
        private CarouselItem[] items;
        private Bitmap background;
        /**
         * Content-sized rectangle, refreshed at each layout, into which the background bitmap is
         * stretched.
         */
        private RectF bounds;
        private Paint paint;
        private ViewGroup groupPhoto;
        /**
         * Position in items of the node in the front slot.
         */
        private int currentIndex = 0;
        /**
         * Item position hit by the last down event, or -1 when the down missed every item.
         */
        private int pressedIndex = -1;
        private ColorFilter colorFilter;
        /**
         * Residual angle in radians between the front node and the exact front position; rotate
         * keeps it between plus and minus 30 degrees by moving currentIndex instead.
         */
        private float rotation = 0.0f;

        private GestureDetector gestureDetector;

        /**
         * Set by onScroll and cleared when the finger is released; flinging is set by onFling and
         * cleared only when the fling animation has landed on a node.
         */
        private boolean scrolling = false;
        private boolean flinging = false;

        /**
         * Whether the front node should show its highlight once the ring comes to rest; the snap
         * fast path and touch release read it.
         */
        private boolean playing;

        private SnapAnimator snapAnimator = new SnapAnimator();
        private FlingAnimator flingAnimator = new FlingAnimator();

        private Camera camera = new Camera();

        private HighlightView highlighter;

        /**
         * Constructor.
         *
         * @param context context
         */
        public CarouselContent(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            // Needed so getChildDrawingOrder is consulted and back items can be drawn before front
            // ones.
            setStaticTransformationsEnabled(true);
            setChildrenDrawingOrderEnabled(true);
            setClipChildren(false);
            gestureDetector = new GestureDetector(context, this);
            background = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.toktv_bg_carousel);
            // Multiplies each icon's colors by the resolved item color; the one filter instance is
            // shared by all item icons.
            colorFilter = new PorterDuffColorFilter(
                    ColorResolver.resolve(getContext(), R.color.toktv_carousel_item_fg),
                    PorterDuff.Mode.MULTIPLY);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with this view as parent only for layout params; onLayout attaches it as
            // the last child on every pass.
            groupPhoto = (ViewGroup) inflater.inflate(
                    R.layout.toktv_view_carousel_groupphoto,
                    this, false);
            highlighter = (HighlightView) groupPhoto.findViewById(R.id.toktv_item_highlighter);
            items = new CarouselItem[0];
            bounds = new RectF();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            playing = false;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registers for catalog updates while attached; the matching unregister happens on
            // detach.
            ServiceInitializer.register(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            ServiceInitializer.unregister(this);
        }

        @Override
        public void setSounds(ServiceInitializer.SoundItem[] sounds) {
            // Rebuilds every item view from the catalog, returns the front to the first sound and
            // tells the listener about it unless the catalog is empty; the layout request then
            // rebuilds the visible ring.
            Context context = getContext();
            items = new CarouselItem[sounds.length];
            for (int i = 0; i < sounds.length; i++) {
                items[i] = new CarouselItem(context, sounds[i]);
            }
            currentIndex = 0;
            if (listener != null && sounds.length > 0) {
                listener.onSoundSelected(sounds[currentIndex]);
            }
            invalidate();
            requestLayout();
        }

        private ServiceInitializer.SoundItem getSelectedSound() {
            ServiceInitializer.SoundItem sound = null;
            if (items != null && items.length != 0 && currentIndex >= 0) {
                sound = items[currentIndex].getSound();
            }
            return sound;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Fixed design size that ignores the specs; the outer carousel scales it to fit, and
            // all geometry below is computed in this space.
            setMeasuredDimension(500, Math.round(190.0f));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;

            // Ring diameter in content pixels; positions use R / 2 as radius, which is 165 for
            // width 500.
            final float R = width * 0.66f;

            // Every pass starts with no children; the items for the five slots and the group photo
            // are attached again below, which also drops items that have rotated out of view.
            detachAllViewsFromParent();
            // Items are square at 15.5 percent of the width: round(77.5) = 78 pixels for width
            // 500.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.round(width * 0.155f),
                    MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.round(width * 0.155f),
                    MeasureSpec.EXACTLY);

            for (int i = 0; i < 5; i++) {
                // Slots 0 to 2 hold the front node and the next two; slots 3 and 4 hold the two
                // before it. With currentIndex 0 and 7 items the slots ask for 0, 1, 2, -2 and -1,
                // which getItem wraps to 5 and 6.
                int index = i < 3 ? currentIndex + i : currentIndex - (5 - i);

                CarouselItem item = getItem(index);
                // getParent is null only for items not yet re-added in this pass, so with fewer
                // than five sounds an item appears only in the first slot that maps to it; with 3
                // items, slots 3 and 4 map to items 1 and 2 and are skipped.
                if (item != null && item.getParent() == null) {
                    addViewInLayout(item, -1, generateDefaultLayoutParams());
                    item.setSelected(i == 0);
                    item.measure(childWidthSpec, childHeightSpec);
                    item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());

                    // items are placed 60 degrees apart, skipping the slot right behind the front
                    float theta = (i < 3 ? i : i + 1) * 1.0471976f;
                    // Slot angles are 0, 60, 120, 240 and 300 degrees, so the slot at 180 degrees
                    // stays empty; totalTheta shifts all of them by the residual rotation.
                    float totalTheta = rotation + theta;

                    // These offsets feed the camera translation in getChildStaticTransformation.
                    // At rotation 0 the front item gets sx = (500 − 78) / 2 = 211 and sz = 0,
                    // while the slots at 120 and 240 degrees get sz = 165 × 1.5 × 0.75 ≈ 185.6,
                    // pushing them farther back.
                    float sx = R / 2.0f * (float) Math.sin(totalTheta) + (width - item.getWidth()) / 2.0f;
                    float sz = R / 2.0f * (1.0f - (float) Math.cos(totalTheta)) * 0.75f;
                    float sy = -(height - item.getHeight() -
                            (float) Math.sin(0.4487989544868469) * sz) + height * 0.09f;

                    item.setOffsetX(sx);
                    item.setOffsetY(sy);
                    item.setOffsetZ(sz);

                    // Only the two back slots fade. Since totalTheta − theta is the rotation, a =
                    // (rotation + 0.1396) / 0.2793, clamped to 0..1: at rotation 0 both get alpha
                    // 0.5; from rotation 0.1396 upward the slot-3 item is fully shown and the
                    // slot-2 item hidden, and the reverse from −0.1396 downward.
                    if (i == 2 || i == 3) {
                        // fade the items at the back
                        float a = (totalTheta - theta + 0.13962634f) / 0.27925268f;
                        a = a < 0 ? 0 : a > 1 ? 1 : a;
                        if (i != 3) {
                            a = 1 - a;
                        }
                        setItemAlpha(item, a);
                    } else {
                        setItemAlpha(item, 1.0f);
                    }
                }
            }

            // The group photo is added last, so it is drawn on top and keeps the final position in
            // getChildDrawingOrder; it uses the same square spec and is centered horizontally, 5
            // percent of the height below the top.
            addViewInLayout(groupPhoto, -1, generateDefaultLayoutParams());
            groupPhoto.measure(childWidthSpec, childHeightSpec);

            int x = Math.round((width - groupPhoto.getMeasuredWidth()) / 2);
            int y = Math.round(height * 0.05f);
            groupPhoto.layout(x, y, x + groupPhoto.getMeasuredWidth(), y + groupPhoto.getMeasuredHeight());

            bounds.left = 0.0f;
            bounds.top = 0.0f;
            bounds.right = width;
            bounds.bottom = height;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                // The background is stretched over the whole content and drawn before the children
                // so they appear over it; any Throwable while drawing is printed and the rest of
                // that frame is skipped.
                canvas.drawBitmap(background, null, bounds, paint);
                super.dispatchDraw(canvas);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        protected int getChildDrawingOrder(int childCount, int drawIndex) {
            // The order below needs four or more children; fewer are drawn in their own order.
            if (childCount < 4) {
                return drawIndex;
            }
            // Back slots are drawn first so nearer items overlap farther ones. With six children
            // (five items and the photo), draw indexes 0 to 5 pick children 3, 2, 4, 1, 0 and 5:
            // the slots at 240, 120, 300, 60 and 0 degrees, then the photo. Draw index 4 matches
            // no case and keeps 0, the front slot.
            int logicalIndex = 0;
            if (drawIndex == childCount - 1) {
                logicalIndex = childCount - 1;
            } else {
                switch (drawIndex) {
                    case 0: logicalIndex = childCount - 3; break;
                    case 1: logicalIndex = childCount - 4; break;
                    case 2: logicalIndex = childCount - 2; break;
                    case 3: logicalIndex = childCount - 5; break;
                }
            }
            return logicalIndex;
        }

        @Override
        protected boolean getChildStaticTransformation(View child, Transformation t) {
            boolean result;

            // The group photo gets no static transformation and draws at its laid-out position.
            if (child instanceof CarouselItem) {
                CarouselItem item = (CarouselItem) child;
                t.clear();
                t.setTransformationType(Transformation.TYPE_MATRIX);

                // The camera translation gives perspective, with larger z appearing smaller and
                // farther away; the pre- and post-translation by the center make the projection
                // converge on the content's center instead of its top-left corner.
                float centerX = getWidth() / 2.0f;
                float centerY = getHeight() / 2.0f;

                camera.save();

                Matrix m = t.getMatrix();
                camera.translate(item.getOffsetX(), item.getOffsetY(),
                                 item.getOffsetZ());
                camera.getMatrix(m);
                m.preTranslate(-centerX, -centerY);
                m.postTranslate(centerX, centerY);

                // A copy of the final matrix is kept on the item so indexAt hit-tests with the
                // same transform that is drawn; camera save and restore keep one child's
                // translation from leaking into the next.
                float[] data = new float[9];
                m.getValues(data);
                camera.restore();
                item.setMatrixValues(data);

                result = true;
            } else {
                result = false;
            }

            return result;
        }

        /**
         * Wraps any index, including negative ones, into range: −2 with 5 items gives −2 % 5 = −2,
         * then 3. Returns null when there are no items.
         */
        private CarouselItem getItem(int index) {
            CarouselItem item;
            if (items.length == 0) {
                item = null;
            } else {
                int modIndex = index % items.length;
                if (modIndex < 0) {
                    modIndex += items.length;
                }
                item = items[modIndex];
            }
            return item;
        }

        private void setItemAlpha(CarouselItem item, float alpha) {
            // Rounds the alpha to one of 256 levels before applying it.
            int ia = Math.round(alpha * 255);
            item.setAlpha(ia / 255.0f);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event passes through the gesture detector first; this method adds only the
            // release handling, which the detector does not report.
            boolean result = gestureDetector.onTouchEvent(event);
            int action = event.getAction();

            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) &&
                    scrolling) {
                // user has released scroll finger...
                scrolling = false;
                if (!flinging) {
                    // ... and was no fling on completion...
                    // ...so snap to nearest node in response to touch release
                    snapAnimator.snapTo(currentIndex);
                } else {
                    // ...but wait for fling animator to complete before snapping
                    if (items.length > 0) {
                        // Restores the highlight on release; the fling animator clears it again on
                        // its next frame until the fling lands.
                        items[currentIndex].setHighlighted(playing);
                    }
                }
            }

            return result;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Hit-tests in unscaled content coordinates, since the outer view has already mapped
            // the event; returning true keeps the detector delivering the rest of the gesture.
            pressedIndex = indexAt((int) e.getX(), (int) e.getY());
            if (pressedIndex == -1 ||
                pressedIndex != currentIndex) {
                // only the selected item shows as pressed
            } else {
                items[pressedIndex].setPressed(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // flags
            scrolling = true;

            // highlighting
            if (items.length > 0) {
                // The highlight stays off while the ring moves and returns only when a snap
                // settles.
                items[currentIndex].setHighlighted(false);
            }

            // touch event
            getParent().requestDisallowInterceptTouchEvent(true);

            // rotate carousel
            float pixelDistance = distanceX;
            // Converts the drag into an angle as arc length over the radius R / 2: 2π·(−d) /
            // (0.66·w·π) = −d / (0.33·w), so at width 500 a 165-pixel drag turns the ring one
            // radian. distanceX is previous minus current x, so dragging right gives a positive
            // angle; this local hides the rotation field.
            float rotation = (float) (2 * Math.PI * -pixelDistance / (float) (getWidth() * 0.66f * Math.PI));
            rotate(rotation);

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // flags
            flinging = true;
            // Converts pixel velocity into radians per second with the same radius; 1650 px/s at
            // width 500 gives 10.
            flingAnimator.fling(velocityX / (getWidth() * 0.66f / 2.0f));
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean handled;

            // A non-negative pressedIndex means the down landed on an item.
            if (pressedIndex > -1) {
                // play the sound if this was the item selected at the time pressed
                if (pressedIndex == currentIndex) {
                    items[pressedIndex].setPressed(false);
                    ServiceInitializer.SoundItem sound = items[pressedIndex].getSound();
                    Context context = getContext();

                    // During a conference the sound goes to the player with first argument 3;
                    // otherwise it uses 2, and a toast is shown when that volume is zero or less,
                    // though the sound is still played.
                    if (ConferenceManager.isInConference()) {
                        SoundPlayer.play(context, 3, sound.id);
                    }
                    else {
                        if (SoundPlayer.getVolume(context, 2) <= 0) {
                            Toast.makeText(context, R.string.toktv_audio_volume,
                                    Toast.LENGTH_SHORT).show();
                        }

                        SoundPlayer.play(context, 2, sound.id);
                    }

                    ActionLogger.log(getContext(), ActionLogger.Type.CAROUSEL_SOUND_PLAY);

                    // Only sounds flagged as advertised produce an advertising log entry.
                    if (sound.advertised) {
                        AdvertisingLogger.log(getContext(),
                                LogAdvertisingEvent.SOUND_PLAY,
                                sound.id);
                    }

                    OnboardingManager.getInstance().onSoundPlayed();
                    // Clears the playing highlight on the front item before the listener is told
                    // of the play.
                    setSoundPlaying(false);

                    if (listener != null) {
                        listener.onSoundPlay(sound);
                    }
                } else {
                    // no event notification when node was not originally selected
                    snapAnimator.snapTo(pressedIndex);
                }
                pressedIndex = 0;
                handled = true;
            } else {
                // notify listener if the group photo was tapped
                float x = e.getX();
                float y = e.getY();
                float left = groupPhoto.getX();
                float right = left + groupPhoto.getWidth();
                float top = groupPhoto.getY();
                float bottom = top + groupPhoto.getHeight();

                if (x >= left && x <= right && y >= top && y <= bottom) {
                    handled = true;
                    if (listener != null) {
                        listener.onCenterTap();
                    }
                } else {
                    handled = false;
                }
            }

            return handled;
        }

        /**
         * resume state.
         */
        public void resume() {
            // The onboarding manager decides whether one full spin runs, and onSpinShown is
            // reported as soon as it starts; the playing highlight and the group highlighter are
            // then restored from the manager's state.
            OnboardingManager manager = OnboardingManager.getInstance();
            if (manager.shouldSpin()) {
                spin();
                manager.onSpinShown();
            }
            setSoundPlaying(manager.isSoundPlaying());
            setHighlight(manager.isHighlighted());
        }

        /**
         * pause state.
         */
        public void pause() {
            // Clears both highlights without changing the manager's state.
            setSoundPlaying(false);
            setHighlight(false);
        }

        private void spin() {
            // One 60-degree step per item brings the same sound back to the front after a full
            // loop; 8 items give 8 steps lasting 8 × 0.35 = 2.8 seconds.
            if (items.length > 0) {
                // rotate by one step per item
                snapAnimator.rotateBy(items.length);
            }
        }

        private void setSoundPlaying(boolean playing) {
            // highlight the current item accordingly
            this.playing = playing;
            if (items.length > 0) {
                items[currentIndex].setHighlighted(playing);
            }
        }

        private void setHighlight(boolean highlight) {
            if (highlight) {
                // The group photo's highlighter is separate from the per-item highlighters.
                highlighter.show();
            } else {
                highlighter.hide();
            }
        }

        private int indexAt(int x, int y) {
            int result = -1;

            // get the child views
            List views = new ArrayList<>();
            // Collects every item whose transformed box strictly contains the point, mapping its
            // top-left and bottom-right layout corners through the matrix stored by
            // getChildStaticTransformation.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof CarouselItem) {
                    CarouselItem item = (CarouselItem) child;

                    float[] points = new float[3];

                    // map the layout corners through the item's transformation
                    Matrix matrix = item.getTransformMatrix();
                    points[0] = item.getLeft();
                    points[1] = item.getTop();
                    points[2] = 0.0f;
                    matrix.mapPoints(points);
                    int itemLeft = (int) points[0];
                    int itemTop = (int) points[1];

                    points[0] = item.getRight();
                    points[1] = item.getBottom();
                    points[2] = 0.0f;
                    matrix.mapPoints(points);
                    int itemRight = (int) points[0];
                    int itemBottom = (int) points[1];

                    // if the event was inside the child view, add it to the list
                    if (itemLeft < x && itemRight > x && itemTop < y && itemBottom > y) {
                        views.add(item);
                    }
                }
            }

            // sort views by depth
            Collections.sort(views);

            // retrieve the first view
            if (views.size() > 0) {
                // After sorting by ascending offsetZ the first hit is the nearest, so front items
                // win over overlapping back ones; its position in items is returned, or −1 when
                // nothing was hit.
                View view = (View) views.get(0);
                for (int i = 0; i < items.length; i++) {
                    if (view == items[i]) {
                        result = i;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * Increment rotation of the carousel. This method is invoked continuously in response
         * to an animation or user's finger scrolling or flinging the carousel. The rotation is
         * kept within -PI/6 and PI/6 by shifting the current index.
         *
         * @param rotation rotation in radians
         */
        private void rotate(float rotation) {
            // Crossing +30 degrees subtracts 60 and moves currentIndex back one, wrapping to the
            // last item; crossing −30 adds 60 and moves forward, wrapping to 0. One call shifts at
            // most one node: rotation 0.5 plus 0.1 becomes about −0.447 and currentIndex 3 becomes
            // 2.
            this.rotation += rotation;

            // snap to fixed node spacing as user rotates
            if (this.rotation >= 0.5235988f) {
                this.rotation -= 1.0471976f;

                // shift nodes to the right by one
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = items.length - 1;
                }
            } else if (this.rotation <= -0.5235988f) {
                this.rotation += 1.0471976f;

                // shift nodes to the left by one
                currentIndex++;
                if (currentIndex == items.length) {
                    currentIndex = 0;
                }
            }

            // perform layout
            invalidate();
            // The layout pass rebuilds all slot positions from the new rotation and index.
            requestLayout();
        }

        private class SnapAnimator implements Runnable {
            /**
             * appliedAngle is the part of targetAngle already passed to rotate; duration is in
             * seconds.
             */
            private float appliedAngle;
            private float targetAngle;
            private float duration;
            private long startTime;
            private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

            private void snapTo(int index) {
                // Cancels any pending frame so only one snap or spin runs at a time.
                removeCallbacks(this);

                // check both ways around the carousel loop for the shortest snap direction
                int index1 = index - currentIndex;
                // index2 is the same offset the other way around the loop: with 5 items,
                // currentIndex 0 and index 4, index1 is 4 and index2 is −1.
                int index2 = index1 >= 0 ? index1 - items.length : items.length + index1;

                // angle we want to rotate to actually get to the selected node
                float angle1 = -((index1 >= 0 ? rotation : -rotation) + index1 * 1.0471976f);

                // In that example at rotation 0, angle1 = −4π/3 ≈ −4.19 and angle2 = π/3 ≈ 1.05,
                // so the shorter +60-degree turn is chosen, and rotate turns it into currentIndex
                // 4.
                float angle2 = -((index2 >= 0 ? rotation : -rotation) + index2 * 1.0471976f);

                // get the shortest of the two paths to the destination
                float angle = Math.abs(angle1) < Math.abs(angle2) ? angle1 : angle2;

                // Exact comparison; this path is taken when already aligned, notably when run
                // re-enters at the end of an animation, so the listener hears onSoundSelected
                // after every settle, including tap snaps and spins.
                if (angle == 0) {
                    // fast-path in case we're already snapped
                    if (items.length > 0) {
                        // enable highlighting
                        items[currentIndex].setHighlighted(playing);
                        // notify listener as a sound has been selected
                        if (listener != null) {
                            listener.onSoundSelected(items[currentIndex].getSound());
                        }
                    }
                } else {
                    // Animates over 0.35 s by posting this runnable to the view's message queue;
                    // each run call is one frame.
                    appliedAngle = 0;
                    targetAngle = angle;
                    duration = 0.35f;
                    startTime = SystemClock.elapsedRealtime();
                    post(this);
                }
            }

            /**
             * No shortest-path search here: the ring turns steps × 60 degrees, taking 0.35 s per
             * step.
             */
            private void rotateBy(int steps) {
                // remove any existing animation controllers
                removeCallbacks(this);

                // add a new controller
                float angle = steps * 1.0471976f;
                if (angle != 0) {
                    appliedAngle = 0;
                    targetAngle = angle;
                    duration = 0.35f * steps;
                    startTime = SystemClock.elapsedRealtime();
                    post(this);
                }
            }

            @Override
            public void run() {
                if (items.length > 0) {
                    items[currentIndex].setHighlighted(false);
                }

                // calculate where we should be at this point in time
                float percentComplete = 0;
                if (duration > 0) {
                    // Fraction of the duration elapsed, clamped to 0..1; a duration of zero or
                    // less jumps straight to the end.
                    float elapsed = (SystemClock.elapsedRealtime() - startTime) / 1000.0f / duration;
                    if (!(elapsed < 0)) {
                        if (elapsed > 1) {
                            percentComplete = 1;
                        } else {
                            percentComplete = elapsed;
                        }
                    }
                } else {
                    percentComplete = 1;
                }

                // calculate the applied angle based on the interpolated percent
                float interpolatedAngle = targetAngle *
                        interpolator.getInterpolation(percentComplete);
                // Only the change since the last frame is passed to rotate, because rotate
                // accumulates and may already have shifted currentIndex during earlier frames.
                float deltaAngle = interpolatedAngle - appliedAngle;
                appliedAngle += deltaAngle;

                // apply the delta angle for this drawing cycle
                rotate(deltaAngle);

                // perform layout
                invalidate();
                requestLayout();

                // set the next timer for continuation of animation if we're not done
                if (percentComplete < 1) {
                    // The final frame calls snapTo(currentIndex), which either finds zero and
                    // notifies, or starts a short snap for any remaining angle.
                    post(this);
                } else {
                    // terminate
                    snapTo(currentIndex);
                }
            }
        }

        private class FlingAnimator implements Runnable {
            /**
             * distance is the starting speed in radians per second; travel is the angle covered
             * while decelerating; lastOffset is the angle already applied; targetAngle, fixed once
             * finishing is set, is the total angle at which the fling stops.
             */
            private float direction;
            private float distance;
            private long startTime;
            private float duration;
            private float travel;
            private float lastOffset;
            private boolean finishing;
            private float targetAngle;

            private void fling(float velocity) {
                CarouselContent.this.removeCallbacks(this);

                direction = velocity < 0 ? -1 : 1;
                float speed = Math.abs(velocity);
                // Speed is clamped to 3..10 radians per second.
                if (speed > 10) {
                    speed = 10;
                } else if (speed < 3) {
                    speed = 3;
                }
                distance = speed;
                startTime = SystemClock.elapsedRealtime();
                // duration = (speed − 3) / 5 seconds, the time a deceleration of 5 rad/s²,
                // matching the offset formula −2.5t² + speed·t, needs to bring the speed down to
                // 3. Speed 10 gives 1.4 s and travel = −2.5 × 1.96 + 14 = 9.1 rad; speed 3 gives
                // duration 0 and travel 0.
                duration = (3 - speed) / -5;
                travel = -2.5f * duration * duration + speed * duration;

                finishing = false;
                lastOffset = 0;
                CarouselContent.this.post(this);
            }

            @Override
            public void run() {
                if (items.length > 0) {
                    items[currentIndex].setHighlighted(false);
                }
                float elapsedTime = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
                if (elapsedTime < duration) {
                    // Deceleration phase; each frame applies the change since the last frame in
                    // the fling direction.
                    float offset = -2.5f * elapsedTime * elapsedTime + distance * elapsedTime;
                    float delta = offset - lastOffset;

                    CarouselContent.this.rotate(delta * direction);

                    lastOffset = offset;

                    // set the next timer for continuation of animation if we're not done
                    CarouselContent.this.post(this);
                } else {
                    // Computed once after deceleration: the extra angle in the fling direction
                    // that brings rotation to the next aligned node, plus travel. With direction
                    // +1 and rotation 0.2 the extra is 1.047 − 0.2 = 0.847, carrying the ring past
                    // the +30-degree wrap onto rotation 0 one node further.
                    if (!finishing) {
                        if (direction > 0) {
                            if (rotation >= 0) {
                                targetAngle = 1.0471976f - rotation;
                            } else {
                                targetAngle = -rotation;
                            }
                        } else {
                            if (rotation >= 0) {
                                targetAngle = rotation;
                            } else {
                                targetAngle = rotation + 1.0471976f;
                            }
                        }
                        targetAngle += travel;
                        finishing = true;
                    }

                    // Past the deceleration the ring keeps moving at a constant 3 radians per
                    // second.
                    float offset = travel + (elapsedTime - duration) * 3;

                    if (offset < targetAngle) {
                        float delta = offset - lastOffset;

                        CarouselContent.this.rotate(delta * direction);
                        lastOffset = offset;

                        // set the next timer for continuation of animation if we're not done
                        CarouselContent.this.post(this);
                    } else {
                        // The last step lands exactly on targetAngle, and rotate(−rotation) sets
                        // the residual to exactly zero, so the snap that follows takes its fast
                        // path, restoring the highlight and notifying the listener.
                        float delta = targetAngle - lastOffset;

                        CarouselContent.this.rotate(delta * direction);
                        CarouselContent.this.rotate(-rotation);
                        flinging = false;
                        snapAnimator.snapTo(currentIndex);
                    }
                }
            }
        }

        /**
         * View for one sound's icon. The parent places it by its offsets and stores its last
         * transform for hit-testing, and indexAt sorts hits by depth through Comparable.
         */
        private class CarouselItem extends FrameLayout implements Comparable {
            private Matrix matrix = new Matrix();
            private ServiceInitializer.SoundItem sound;
            private float offsetX;
            private float offsetY;
            private float offsetZ;
            private HighlightView highlighter;

            @Override
            public int compareTo(@NonNull Object o) {
                return compareDepth((CarouselItem) o);
            }

            @SuppressLint("InflateParams")
            public CarouselItem(Context context, ServiceInitializer.SoundItem sound) {
                super(context);
                setSound(sound);
                setClipChildren(false);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a root and added as the only child; its icon is loaded from the
                // sound's file and tinted by the shared multiply filter.
                View container = inflater.inflate(R.layout.toktv_view_carousel_sounditem, null);

                highlighter = (HighlightView) container.findViewById(R.id.toktv_item_highlighter);
                ImageView imageView = (ImageView) container.findViewById(R.id.toktv_icon);
                imageView.setImageURI(Uri.fromFile(sound.file));
                imageView.setColorFilter(colorFilter);
                addView(container);
            }

            public ServiceInitializer.SoundItem getSound() {
                return sound;
            }

            public void setSound(ServiceInitializer.SoundItem sound) {
                this.sound = sound;
            }

            public float getOffsetX() {
                return offsetX;
            }

            public void setOffsetX(float offsetX) {
                this.offsetX = offsetX;
            }

            public float getOffsetY() {
                return offsetY;
            }

            public void setOffsetY(float offsetY) {
                this.offsetY = offsetY;
            }

            public float getOffsetZ() {
                return offsetZ;
            }

            public void setOffsetZ(float offsetZ) {
                this.offsetZ = offsetZ;
            }

            public Matrix getTransformMatrix() {
                return matrix;
            }

            public void setMatrixValues(float[] values) {
                matrix.setValues(values);
            }

            public void setHighlighted(boolean highlighted) {
                if (highlighted) {
                    highlighter.show();
                } else {
                    highlighter.hide();
                }
            }

            /**
             * compares items by depth, ordering nearer items first.
             *
             * @return the comparison of this item's depth with the depth of other
             */
            public int compareDepth(@NonNull CarouselItem other) {
                // Equal depths compare as 0, and Collections.sort keeps such items in their child
                // order.
                return Float.compare(this.offsetZ, other.offsetZ);
            }
        }
    }
}
