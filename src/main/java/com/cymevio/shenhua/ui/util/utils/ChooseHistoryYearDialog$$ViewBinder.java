/*
 * Wires the year picker dialog's views after the parent binder has bound the base activity's
 * fields. It binds the year wheel and the close and done labels, and attaches click listeners that
 * call CloseIntent and DoneIntent. unbind clears the same three fields.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.util.wheel.WheelView;

public class ChooseHistoryYearDialog$$ViewBinder<T extends ChooseHistoryYearDialog>
        extends BaseActivity$$ViewBinder<T>
{
    public ChooseHistoryYearDialog$$ViewBinder()
    {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        super.bind(finder, target, obj);
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // field in that error message.
        target.yearWV = ((WheelView)finder.castView((View)finder.findRequiredView(obj, R.id.wvYear, "field 'yearWV'"), R.id.wvYear, "field 'yearWV'"));
        View view = (View)finder.findRequiredView(obj, R.id.tvClose, "field 'tvClose' and method 'CloseIntent'");
        target.tvClose = ((TextView)finder.castView(view, R.id.tvClose, "field 'tvClose'"));
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot call
        // CloseIntent twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.CloseIntent();
            }
        });
        View doneView = (View)finder.findRequiredView(obj, R.id.tvDone, "field 'tvDone' and method 'DoneIntent'");
        target.tvDone = ((TextView)finder.castView(doneView, R.id.tvDone, "field 'tvDone'"));
        // The same debouncing guards DoneIntent, which sets a result and finishes.
        doneView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View v)
            {
                target.DoneIntent();
            }
        });
    }

    public void unbind(T target)
    {
        // The parent fields are released first, then this class's own references.
        super.unbind(target);
        target.yearWV = null;
        target.tvClose = null;
        target.tvDone = null;
    }
}
