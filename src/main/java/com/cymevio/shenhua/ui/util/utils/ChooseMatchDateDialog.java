/*
 * Shows an activity as a dialog with year, month and day wheels for picking a match date from 1994
 * up to the current year. The year index maps to startYear + index, the month index to index + 1,
 * and the day index to index + 1. Whenever any wheel moves, updateDate rebuilds the day wheel to
 * fit that month's length, clamps the day, and shows the date as "yyyy-M-d" followed by the
 * weekday name. Done returns the same date string to the caller under "intent_entity".
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.wheel.OnWheelChangedListener;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.IntegerWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseMatchDateDialog extends BaseActivity implements OnWheelChangedListener {


    @Bind(R.id.wvYear)
    WheelView yearWV;
    @Bind(R.id.wvMonth)
    WheelView monthWV;
    @Bind(R.id.wvDay)
    WheelView dayWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;
    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;

    /**
     * Lenient numeric parsing lets this pattern read single-digit months and days, such as
     * "2024-3-5".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
     /**
      * Formats the full weekday name in the default locale, which is appended to the date label.
      */
     SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
	  String dateText = "";
		String weekText = "";
    Date selectedDate;
    /**
     * Holds the chosen year and month, so getActualMaximum can give that month's length.
     */
    private Calendar calendar;
    private int startYear;

    @Override
    protected void initHeader() {
    }

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // startYear + index is added as integers before the first "-" turns the expression into a
        // string. For example, indexes 30, 2 and 4 give "2024-3-5". The local variable shadows the
        // dateText field.
        String dateText = startYear + yearWV.getCurrentItem() + "-" + (monthWV.getCurrentItem() + 1) + "-" + (dayWV.getCurrentItem() + 1);

        Intent intent = new Intent();
        intent.putExtra("intent_entity", dateText);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override		 protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window feature must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_match);
    }

    @Override protected void initWidget() {
        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        startYear = 1994;
        // Entries run from 1994 to the current year, so the last index selected below is the
        // current year.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, startYear, currentYear, currentYear) {
            @Override protected void configureTextView(TextView textView) {
                super.configureTextView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };

        yearWV.setViewAdapter(yearAdapter);
        yearWV.setCurrentItem(yearAdapter.getItemsCount() - 1);

        yearWV.addChangingListener(this);

        // Calendar.MONTH is zero-based, so it is already the wheel index for entries 1 to 12;
        // January is 0 and shows as 1.
        int month = calendar.get(Calendar.MONTH);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, month) {
            @Override protected void configureTextView(TextView textView) {
                super.configureTextView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        monthWV.setViewAdapter(monthAdapter);
        monthWV.setCurrentItem(month);

        monthWV.addChangingListener(this);

        // Number of days in the current month, for example 30 for April.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, maxday, 0) {
            @Override protected void configureTextView(TextView textView) {
                super.configureTextView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        dayWV.setViewAdapter(dayAdapter);
        // DAY_OF_MONTH is one-based, so 1 is subtracted to get the index.
        dayWV.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWV.addChangingListener(this);

			 // Builds the initial label from the three wheel positions, using the same
			 // integer-first addition as DoneIntent.
			 dateText = startYear + yearWV.getCurrentItem() + "-" + (monthWV.getCurrentItem() + 1) + "-" + (dayWV.getCurrentItem() + 1);
			try {
				selectedDate = dateFormat.parse(dateText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			weekText = weekFormat.format(selectedDate);
        tvMatchDate.setText(dateText+weekText);
    }

    @Override protected void setWidgetState() {
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Whichever wheel moved, the whole date is recomputed from all three wheels.
        updateDate(yearWV, monthWV, dayWV);
    }

    private void updateDate(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        // The day is set to 1 before the year and month change so the calendar cannot roll over.
        // Moving from January 31 to February would otherwise land in March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        // Length of the newly chosen month; for February 2024 this is 29.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, day, 0) {
            @Override protected void configureTextView(TextView textView) {
                super.configureTextView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        // After the adapter is swapped, the old index is clamped to the new length. Day 31 (index
        // 30) moving to a 30-day month becomes min(30, 31) - 1 = 29, which is day 30.
        dayWheel.setViewAdapter(dayAdapter);
        // keep the selected day within the new month's length
        dayWheel.setCurrentItem(Math.min(day, dayWheel.getCurrentItem() + 1) - 1, true);

         // Assigns the field this time, so the label and any later read see the new date.
         dateText = startYear + yearWheel.getCurrentItem() + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1);
        try {
            selectedDate = dateFormat.parse(dateText);
            // The weekday is only refreshed when parsing succeeds; otherwise the previous weekday
            // text stays on the label.
            weekText = weekFormat.format(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvMatchDate.setText(dateText + weekText);
    }

    /**
     * IntegerWheelAdapter that remembers the index of the item it built most recently and the value
     * passed as current.
     */
    class NumericWheelAdapter extends IntegerWheelAdapter {
        int currentIndex, currentValue;

	 /**
	  * The min and max go to IntegerWheelAdapter; the current value is only stored here, because
	  * the wheel's selection is set separately with setCurrentItem.
	  */
	 public NumericWheelAdapter(Context context, int minValue, int maxValue, int current) { super(context, minValue, maxValue);	   this.currentValue = current; }

        @Override protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The index is recorded before delegating, so it reflects the last item the wheel
            // asked to draw, which need not be the selected one.
            currentIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
