/*
 * Wires the match date dialog's views after the parent binder runs. It binds the year, month and
 * day wheels, the close and done labels and the date label. The close and done labels call
 * CloseIntent and DoneIntent through debounced click listeners. unbind clears all six fields.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.util.wheel.WheelView;

public class ChooseMatchDateDialog$$ViewBinder<T extends ChooseMatchDateDialog>
        extends BaseActivity$$ViewBinder<T>
{
    public ChooseMatchDateDialog$$ViewBinder()
    {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        super.bind(finder, target, obj);
        // Each required lookup throws with the quoted field name if the layout lacks that id, and
        // castView checks that the view is a WheelView.
        target.yearWV = ((WheelView)finder.castView((View)finder.findRequiredView(obj, R.id.wvYear, "field 'yearWV'"), R.id.wvYear, "field 'yearWV'"));
        target.monthWV = ((WheelView)finder.castView((View)finder.findRequiredView(obj, R.id.wvMonth, "field 'monthWV'"), R.id.wvMonth, "field 'monthWV'"));
        target.dayWV = ((WheelView)finder.castView((View)finder.findRequiredView(obj, R.id.wvDay, "field 'dayWV'"), R.id.wvDay, "field 'dayWV'"));
        View view = (View)finder.findRequiredView(obj, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
        target.tvClose = ((TextView)finder.castView(view, R.id.tvClose, "field 'tvClose'"));
        // The debouncing listener ignores repeated taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View view)
            {
                target.CloseIntent();
            }
        });
        // The local view variable is reused for the done label once the close label is wired.
        view = (View)finder.findRequiredView(obj, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
        target.tvDone = ((TextView)finder.castView(view, R.id.tvDone, "field 'tvDone'"));
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.DoneIntent();
            }
        });
        // The date label has no click handler and is bound only as a field.
        target.tvMatchDate = ((TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tvMatchDate, "field 'tvMatchDate'"), R.id.tvMatchDate, "field 'tvMatchDate'"));
    }

    public void unbind(T target)
    {
        // The parent fields are released first, then all six of this class's views are cleared.
        super.unbind(target);
        target.yearWV = null;
        target.monthWV = null;
        target.dayWV = null;
        target.tvClose = null;
        target.tvDone = null;
        target.tvMatchDate = null;
    }
}
