/*
 * Draws one dot per page of an attached ViewPager, filling the dot of the selected page.
 * setViewPager registers this view as the pager's page-change listener and reads the current item;
 * onPageSelected then updates currentPage and redraws. The dot count is read from the pager's
 * adapter at each measure and draw. With no pager or adapter the view measures only its padding
 * and draws nothing.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the dot of the page shown filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final int PAGE_COLOR = 0xFFD1D1D1;
    private static final int CURRENT_COLOR = 0xFF8A8A8A;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp; at density 2 that is 6 px, so each dot is 12 px wide in a 24 px slot.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        pagePaint.setColor(PAGE_COLOR);
        currentPaint.setColor(CURRENT_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so its page changes no longer move this view's dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The width depends on the new page count, so layout is redone as well as the drawing.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of 4 radii; for example, 5 pages at a 6 px radius need 120 px plus
        // padding.
        int width = (int) (getPageCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dots are 4 radii apart, centred in the view.
        float spacing = radius * 4;
        // This is the first dot's centre. For example, width 200 with 5 slots of 24 px gives (200
        // - 120) / 2 + 12 = 52.
        float left = (getWidth() - spacing * count) / 2f + spacing / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, y, radius, i == currentPage ? currentPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
