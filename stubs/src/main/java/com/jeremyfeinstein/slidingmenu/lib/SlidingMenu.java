package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SlidingMenu library project (com.jeremyfeinstein.slidingmenu.lib, no published
 * artifact): a menu that lies behind the activity's content on the left and is shown by moving the
 * content to the right by the menu's width. Showing and hiding are immediate (no drag or
 * animation).
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /**
     * Told each time the menu has closed.
     */
    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private final View shadowView;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int behindWidth = -1;
    private int shadowWidth;
    private float fadeDegree;
    private boolean menuShowing;
    private OnClosedListener onClosedListener;
    private final List<View> ignoredViews = new ArrayList<>();

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        shadowView = new View(context);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(shadowView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        shadowView.getLayoutParams().width = shadowWidth;
        shadowView.requestLayout();
    }

    public void setShadowDrawable(int resId) {
        shadowView.setBackgroundResource(resId);
    }

    /**
     * The menu leaves this much of the content in view; setBehindWidth overrides it.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        behindWidth = -1;
        requestLayout();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * Takes the activity's content (SLIDING_CONTENT) or its whole window view (SLIDING_WINDOW) and
     * puts it above the menu, with this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentFrame.removeAllViews();
        if (content != null) {
            contentFrame.addView(content);
        }
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    /**
     * Views whose touches the menu must leave to them (e.g. galleries that scroll sideways).
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        menuFrame.setVisibility(VISIBLE);
        shadowView.setVisibility(shadowWidth > 0 ? VISIBLE : GONE);
        placeContent();
    }

    public void showContent() {
        boolean wasShowing = menuShowing;
        menuShowing = false;
        menuFrame.setVisibility(INVISIBLE);
        shadowView.setVisibility(GONE);
        placeContent();
        if (wasShowing && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    /**
     * Closes the menu when it is shown, shows it otherwise.
     */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return behindWidth >= 0 ? behindWidth : Math.max(0, getWidth() - behindOffset);
    }

    private void placeContent() {
        int width = menuShowing ? menuWidth() : 0;
        contentFrame.setTranslationX(width);
        shadowView.setTranslationX(width - shadowWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        menuFrame.getLayoutParams().width = behindWidth >= 0 ? behindWidth : Math.max(0, width - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeContent();
    }
}
