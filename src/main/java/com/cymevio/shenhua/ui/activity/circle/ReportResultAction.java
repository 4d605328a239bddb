/*
 * Rx success callback bound to one ReportActivity. Each emitted item is cast to BaseEntity and
 * passed to the activity's onReportResult method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ReportResultAction implements Action1
{
    private final ReportActivity activity;

    private ReportResultAction(final ReportActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final ReportActivity activity)
    {
        return new ReportResultAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        // An item that is not a BaseEntity throws ClassCastException here.
        activity.onReportResult((BaseEntity) o);
    }
}
