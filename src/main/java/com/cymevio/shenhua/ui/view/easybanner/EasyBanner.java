package com.cymevio.shenhua.ui.view.easybanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of picture pages with a row of page dots, turning to the next page on its own.
 *
 * setPages gives the page urls and the factory of their holders; the setters return the banner so
 * the calls can be chained. Once turning is started the banner moves to the next page, after the
 * last back to the first, every turning interval, until stopped; resumeTurning restarts it only if
 * it had been started. Tapping a page tells the click listener its position.
 *
 * Callers written at different times name some setters differently; each pair does the same.
 */
public class EasyBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private static final long DEFAULT_TURNING_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    private final List<String> urls = new ArrayList<>();
    private BannerItemFactory factory;
    private BannerClickListener clickListener;
    private int[] indicatorDrawables;
    private long turningInterval = DEFAULT_TURNING_INTERVAL;
    /**
     * Whether turning was started, and whether the next turn is scheduled now.
     */
    private boolean turningStarted;
    private boolean turningScheduled;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            turningScheduled = false;
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            }
            scheduleTurn();
        }
    };

    public EasyBanner(Context context) {
        this(context, null);
    }

    public EasyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicatorRow.setPadding(padding, padding, padding, padding);
        addView(indicatorRow, indicatorParams(PageIndicatorAlign.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static LayoutParams indicatorParams(PageIndicatorAlign align) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        return params;
    }

    /**
     * Shows one page per url, each made by the factory's holder; starts at the first page.
     */
    public EasyBanner setPages(BannerItemFactory factory, List<String> urls) {
        this.factory = factory;
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        return this;
    }

    public EasyBanner setItemFactory(BannerItemFactory factory, List<String> urls) {
        return setPages(factory, urls);
    }

    public EasyBanner setOnItemClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public EasyBanner setCurrentItem(int position) {
        if (position >= 0 && position < urls.size()) {
            viewPager.setCurrentItem(position, false);
            showIndicator(position);
        }
        return this;
    }

    public EasyBanner setStartPosition(int position) {
        return setCurrentItem(position);
    }

    /**
     * The dot drawables: [0] for the other pages, [1] for the page shown.
     */
    public EasyBanner setPageIndicator(int[] drawables) {
        this.indicatorDrawables = drawables;
        buildIndicator();
        return this;
    }

    public EasyBanner setIndicatorDrawables(int[] drawables) {
        return setPageIndicator(drawables);
    }

    public EasyBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        indicatorRow.setLayoutParams(indicatorParams(align));
        return this;
    }

    /**
     * Milliseconds between two turns.
     */
    public EasyBanner setTurningInterval(long interval) {
        this.turningInterval = interval;
        return this;
    }

    public EasyBanner setAutoPlayInterval(long interval) {
        return setTurningInterval(interval);
    }

    public EasyBanner startTurning(long interval) {
        setTurningInterval(interval);
        startTurning();
        return this;
    }

    public void startTurning() {
        turningStarted = true;
        scheduleTurn();
    }

    public void start() {
        startTurning();
    }

    public void stopTurning() {
        turningStarted = false;
        cancelTurn();
    }

    public void stop() {
        stopTurning();
    }

    /**
     * Starts turning again after a pause, if it had been started; otherwise does nothing.
     */
    public void resumeTurning() {
        if (turningStarted) {
            scheduleTurn();
        }
    }

    private void scheduleTurn() {
        if (turningStarted && !turningScheduled) {
            turningScheduled = true;
            postDelayed(turnTask, turningInterval);
        }
    }

    private void cancelTurn() {
        removeCallbacks(turnTask);
        turningScheduled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A banner out of sight does not turn; it goes on when it is shown again.
        cancelTurn();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    private void buildIndicator() {
        indicatorRow.removeAllViews();
        if (indicatorDrawables == null || indicatorDrawables.length < 2 || urls.size() < 2) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorRow.addView(dot);
        }
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (indicatorDrawables == null || indicatorDrawables.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorRow.getChildCount(); i++) {
            ((ImageView) indicatorRow.getChildAt(i)).setImageResource(indicatorDrawables[i == position ? 1 : 0]);
        }
    }

    private final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BannerItem holder = (BannerItem) factory.createHolder();
            View page = holder.createView(getContext());
            holder.update(getContext(), position, urls.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
