/*
 * Robolectric tests of WheelView on a three-item adapter, measured and laid out at 300 by 500 in
 * setUp so that touch positions map to rows. A listener records every reported change as an {old,
 * new} pair in changes, which the tests count and read; JUnit builds a new instance for each test,
 * so the list starts empty each time.
 */
package com.cymevio.shenhua.util.wheel;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cymevio.shenhua.util.wheel.adapters.ArrayWheelAdapter;
import com.cymevio.shenhua.util.wheel.adapters.IntegerWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Choosing a value on the wheels of the gender, address, birthday and date dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private Activity activity;
    private WheelView wheel;
    private final List<int[]> changes = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(activity, new String[]{"男", "女", "保密"}));
        // Registered before any item is set, so the first change away from the initial item 0 is
        // recorded.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView changed, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });
        // five rows of 100
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 500);
    }

    @Test
    public void settingAnItemReportsTheChangeWithinTheItems() {
        // Two changes are expected in all: 0 to 2; nothing for setting 2 again or for 7, which
        // clamps to 2, the item already current; then 2 to 0 when -1 clamps to the first item.
        wheel.setCurrentItem(2);
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(7);
        assertEquals("an index past the end stays on the last item", 2, wheel.getCurrentItem());
        wheel.setCurrentItem(-1, true);
        assertEquals(0, wheel.getCurrentItem());

        assertEquals(2, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(2, changes.get(0)[1]);
        assertEquals(2, changes.get(1)[0]);
        assertEquals(0, changes.get(1)[1]);
    }

    @Test
    public void draggingAndTappingChooseNeighbours() {
        // With rows 100 high, a 110 px drag up from 250 to 140 passes one row, so item 0 becomes
        // 1. The next drag, 220 px down, would pass two rows from 1 and stops at 0.
        gesture(250, 140);
        assertEquals("a drag up by a row moves to the next item", 1, wheel.getCurrentItem());
        gesture(250, 470);
        assertEquals("a drag down past the first item stops there", 0, wheel.getCurrentItem());
        // No move is sent for equal positions, so this is a tap at 450. That is in the lowest of
        // the five rows, two below the centre row at 200 to 300.
        gesture(450, 450);
        assertEquals("a tap on the lowest row chooses the item two below", 2, wheel.getCurrentItem());
    }

    @Test
    public void newShorterItemsKeepTheIndexInRangeWithoutReporting() {
        wheel.setViewAdapter(new IntegerWheelAdapter(activity, 1, 31));
        // With 31 items, index 30 is the last. The later switch to 28 items clamps it to 27
        // without a change event, which is why the list is cleared in between.
        wheel.setCurrentItem(30);
        changes.clear();

        wheel.setViewAdapter(new IntegerWheelAdapter(activity, 1, 28));
        assertEquals(27, wheel.getCurrentItem());
        assertEquals(0, changes.size());
    }

    private void gesture(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // Equal positions send no MOVE, which turns the gesture into a tap. The events are 10 ms
        // apart at x 150, the middle of the 300-wide wheel.
        wheel.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        if (fromY != toY) {
            wheel.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 150, toY, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 150, toY, 0));
    }
}
