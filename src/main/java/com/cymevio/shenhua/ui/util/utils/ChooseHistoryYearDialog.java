/*
 * Shows an activity as a dialog for picking a year from a wheel that lists years from the current
 * one down to 1994. The year is returned to the caller through setResult with the extra
 * "intent_entity" as a decimal string. The wheel index counts backwards from the current year, so
 * index k means currentYear - k. The empty overrides satisfy hooks that BaseActivity requires.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.wheel.OnWheelChangedListener;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.ArrayWheelAdapter;

import java.util.Calendar;

public class ChooseHistoryYearDialog extends BaseActivity implements OnWheelChangedListener {

    @Bind(R.id.wvYear)
    WheelView yearWV;
    @Bind(R.id.tvClose)
    TextView tvClose;
    @Bind(R.id.tvDone)
    TextView tvDone;

    /**
     * Tracks the text of the wheel entry last scrolled to; it starts at years[0].
     */
    String selectedYear = "";
    private Calendar calendar;
    String[] years;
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
        // Because the list is in descending order, the index is the number of years back from now.
        int mCurrentOffsetInT = yearWV.getCurrentItem();
        String monthText = "" + mCurrentOffsetInT;

        Intent intent = new Intent();
        // The year is taken from a fresh Calendar rather than the calendar field, which onChanged
        // moves. For example, index 3 yields the current year minus 3.
        intent.putExtra("intent_entity", (Calendar.getInstance().get(Calendar.YEAR) - mCurrentOffsetInT) + "");
        setResult(RESULT_OK, intent);
        finish();
    }

     @Override
     protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_year);
     }

    @Override protected void initWidget() {
        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        startYear = 1994;
        // Worked example: if the current year is 2000, yearCount is 2000 - 1994 + 1 = 7.
        int yearCount = currentYear - startYear + 1;
        years = new String[yearCount];
        if (currentYear > startYear) {
            // The loop fills the slots in descending order; in the same example years[0] = "2000"
            // and years[6] = "1994".
            for (int i = 0; i <= (currentYear - startYear); i++) {
                years[i] = (currentYear - i) + "";
            }
        }

        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(this, years) {
            @Override protected void configureTextView(TextView textView) {
                super.configureTextView(textView);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };

        yearWV.setViewAdapter(yearAdapter);
        // With the descending list, index currentYear - AppConfig.currentYear is the slot that
        // holds AppConfig.currentYear, so the wheel opens on that year.
        yearWV.setCurrentItem(currentYear - AppConfig.currentYear);

        yearWV.addChangingListener(this);
        // Initialized to the first entry, the current year, whatever position the wheel was given
        // above.
        selectedYear = years[0];
    }

    @Override protected void setWidgetState() {
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // Sets the calendar field's year to startYear plus the wheel index.
        updateCalendarYear(yearWV);
        if (years != null) {
            // Keeps selectedYear as the text at the new index; the else branch only runs if
            // initWidget has not built the array.
            selectedYear = years[newValue];
        } else {
            selectedYear = "";
        }
    }

    private void updateCalendarYear(WheelView yearWheel) {
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
    }
}
