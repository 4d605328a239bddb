/*
 * Lets the user pick a birth date on year, month and day wheels and saves it to the user profile.
 * initWidget builds the wheels with today as the starting selection and a year range that ends at
 * the current year. When the year or month wheel changes, onChanged rebuilds the day wheel so it
 * offers only the days of that month. Tapping done rejects dates after today; otherwise it sends
 * the date to the server and, when the server reports success, returns the formatted date as the
 * activity result.
 */
package com.cymevio.shenhua.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.user.ModificationDataActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.CalendarDay;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.wheel.OnWheelChangedListener;
import com.cymevio.shenhua.util.wheel.WheelView;
import com.cymevio.shenhua.util.wheel.adapters.IntegerWheelAdapter;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseBirthdayDialog extends BaseActivity implements OnWheelChangedListener {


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
    /**
     * This is the first year on the year wheel; adding the wheel's item index gives the chosen
     * year.
     */
    private int startYear;
    /**
     * updateDayWheel reuses this to compute month lengths, resetting its day field to 1 before it
     * changes year and month.
     */
    private Calendar calendar;
    /**
     * Numbers are not zero-padded, so month index 2 and day index 6 end the string in "-3-7"; the
     * success callback returns this value.
     */
    private String selectedBirthday;

    @OnClick(R.id.container)
    void finishContainer() {
        finish();
    }

    @OnClick(R.id.tvClose)
    void CloseIntent() {
        finish();
    }

    @OnClick(R.id.container)
    void close() {  //关闭
        finish();
    }

    @OnClick(R.id.tvDone)
    void DoneIntent() {
        // Wheel indices are zero-based: month and day add 1, and the year is offset from
        // startYear. For example, year index 37, month index 2 and day index 6 give startYear +
        // 37, month 3 and day 7.
        int selectedYear = startYear + yearWV.getCurrentItem();
        int selectedMonth = monthWV.getCurrentItem() + 1;
        int selectedDay = dayWV.getCurrentItem() + 1;
        //不能选择晚于今天的生日
        if(CalendarDay.today().isBefore(CalendarDay.from(selectedYear, selectedMonth-1, selectedDay))){
            Toast.makeText(this, "不能选择晚于今天(" + CalendarDay.today() + ")的日期", Toast.LENGTH_SHORT).show();
        }else {
            selectedBirthday = selectedYear + "-" + selectedMonth + "-" + selectedDay;

            if (!EmptyUtils.isEmpty(selectedBirthday)) {
                final JsonObject obj = new JsonObject();
                obj.addProperty("id", ModificationDataActivity.userId);
                obj.addProperty("birthday", selectedBirthday);

                submitBirthday(obj);
            }
        }
    }

    /**
     * Sends only the user id and the birthday string, asynchronously through the shared Retrofit
     * client.
     */
    public void submitBirthday(JsonObject object) {
        RetrofitClient.getInstance().getCommonServiceDefault().putUserInfo(object, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                handleSuccess(modificationDataEntity, response);
            }

            // The activity finishes with RESULT_OK and the date under "intent_entity" only when
            // the body's success value is non-empty. Otherwise the message is shown and the picker
            // stays open, and a null body does nothing.
            public void handleSuccess(ModificationDataEntity modificationDataEntity, Response response) {
                if (!EmptyUtils.isEmpty(modificationDataEntity)) {
                    if (!EmptyUtils.isEmpty(modificationDataEntity.success)) {
                        ToastUtil.showToast(modificationDataEntity.message);
                        Intent intent = new Intent();
                        intent.putExtra("intent_entity", selectedBirthday);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        ToastUtil.showToast(modificationDataEntity.message);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error==", "" + retrofitError);
                ToastUtil.showToast("网络错误");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment_choose_birthday);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        // The year wheel spans from 100 years before the current year up to the current year.
        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        startYear = currentYear - 100;

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, startYear, currentYear, currentYear) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        yearWV.setViewAdapter(yearAdapter);
        // Selecting the last item starts the wheel on the current year.
        yearWV.setCurrentItem(yearAdapter.getItemsCount()-1);
        yearWV.addChangingListener(this);

        // Calendar.MONTH is zero-based, which matches the month wheel's index directly, so no
        // offset is needed.
        int currentMonth = calendar.get(Calendar.MONTH);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, currentMonth) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        monthWV.setViewAdapter(monthAdapter);
        monthWV.setCurrentItem(currentMonth);
        monthWV.addChangingListener(this);

        // The initial day count is the current month's length and the wheel starts at today's
        // index (day minus 1). The day wheel registers no listener, so only year and month changes
        // reach onChanged.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, calendar.getActualMaximum(Calendar.DATE), 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        };
        dayWV.setViewAdapter(dayAdapter);
        dayWV.setCurrentItem(calendar.get(Calendar.DATE) - 1);
    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * Any year or month change, whatever its indices, triggers a full rebuild of the day wheel.
     */
    @Override
    public void onChanged(WheelView wheel, int i, int i1) {
        updateDayWheel(yearWV, monthWV, dayWV);
    }

    private void updateDayWheel(WheelView yearWV, WheelView monthWV, WheelView dayWV) {
        int year = startYear + yearWV.getCurrentItem();
        // The day is set to 1 first so that moving from a 31-day month to a shorter one does not
        // make the lenient Calendar roll into the following month and report the wrong length.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);

        int month = monthWV.getCurrentItem();
        calendar.set(Calendar.MONTH, month);
        // For example, month index 1 gives 29 in a leap year and 28 otherwise.
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        dayWV.setViewAdapter(new NumericWheelAdapter(this, 1, maxDays, 0) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextColor(Color.BLACK);
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
        });
        // Keeps the chosen day where possible and clamps it to the month's end. Day index 30 (day
        // 31) in a 30-day month becomes min(30, 31) - 1 = 29, which is day 30.
        dayWV.setCurrentItem(Math.min(maxDays, dayWV.getCurrentItem() + 1) - 1, true);
    }

    /**
     * Integer adapter for the wheels that also keeps the constructor's currentValue and records in
     * position the last index whose view was requested.
     */
    class NumericWheelAdapter extends IntegerWheelAdapter {
        int currentValue;
        int position;

        public NumericWheelAdapter(Context context, int minValue, int maxValue, int currentValue) {
            super(context, minValue, maxValue);
            this.currentValue = currentValue;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            position = index;
            return super.getItem(index, cachedView, parent);
        }
    }

}
